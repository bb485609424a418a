/*
 * Mutable item record: category, slot, texts, a value range, rarity and a locked flag.
 */
package unnamed;

public final class ItemInfo {
	public ItemInfo() {
	}
	
	/**
	 * Presets only slot; every other field keeps its Java default.
	 */
	public ItemInfo(int slotType) {
		this.slot = slotType;
	}
	
	public int category;
	public int slot;
	public String title;
	public String subtitle;
	public String[] lines;
	public int minValue;
	public int maxValue;
	public byte rarity;
	public boolean locked;
}
