package unnamed;

/**
 * Plain data holder. Unset fields keep Java's zero and null defaults.
 */
public final class PlayerProfile {
    public byte vipLevel;
    public short flags;
    public int rank;
    public int points;
    public int coins;
    public int gold;
    public int lives;
    public int wins;
    public String nickname;
    public String avatarUrl;
    public int[] slots;
    /** Index in MapScreen.kitTemplates. */
    public int templateId;
    /** Body slot (the kit type): layers are drawn in ascending slot order, one item per slot. */
    public byte slot;
    /** Indices in MapScreen.itemTemplates: one sprite, or two for the animation frames. */
    public int[] spriteIds;
    /** The owned or offered item's own id, sent when it is bought, used or deleted. */
    public int uid;
    public String name;
    public int price;
    /** 0 = the price is in coins, otherwise in gems. */
    public byte priceType;
    public String description;
    public short days;
    public short level;
    public int value;
}
