/*
 * Holds static Vector fields shared across the program; each named field gets a new empty Vector
 * when the class first loads, so callers find non-null lists.
 */
package unnamed;

import java.util.Vector;

public final class VectorRegistry {

    public static Vector all = new Vector();
    public static Vector powerWords;
    public static Vector lastWordList;
    public static Vector received;
    public static Vector bingoRows;
    public static Vector particles;

    static {

        new Vector();
        powerWords = new Vector();
        lastWordList = new Vector();
        received = new Vector();
        new Vector();
        new Vector();
        bingoRows = new Vector();
        particles = new Vector();
    }
}
