package unnamed;

import java.util.Vector;

public final class VectorRegistry {

    public static Vector all = new Vector();
    public static Vector pending;
    public static Vector sent;
    public static Vector received;
    public static Vector queued;
    public static Vector failed;

    static {

        new Vector();
        pending = new Vector();
        sent = new Vector();
        received = new Vector();
        new Vector();
        new Vector();
        queued = new Vector();
        failed = new Vector();
    }
}
