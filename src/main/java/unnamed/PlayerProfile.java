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
}
