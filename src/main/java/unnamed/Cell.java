/*
 * Holds one board square's reveal flag and count; the BattleScreen argument is not stored.
 */
package unnamed;

final class Cell {
    public boolean revealed = false;
    public int count = 0;


    public Cell(BattleScreen selector){
    }
}
