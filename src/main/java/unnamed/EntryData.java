/*
 * Plain mutable record holding an index, target profile, label, type byte, count and x/y position.
 */
package unnamed;

public final class EntryData {
	
	public int index;
	public PlayerProfile target;
	public String label;
    public byte type;
    public int count;
    public int x;
    public int y;
}
