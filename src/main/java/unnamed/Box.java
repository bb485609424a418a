/*
 * Mutable box with two corners and a flag; the constructor sets only x1 and y1.
 */
package unnamed;

public final class Box {

    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public int flag = 0;

    public Box(final int x1, final int y1) {
        this.x1 = x1;
        this.y1 = y1;
    }
}
