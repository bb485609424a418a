/*
 * Holds a packet's type, its byte payload and its declared length; data ends up referring to the
 * caller's array.
 */
package unnamed;

public final class Packet2 {

    public short type;
    public byte[] data = null;
    public int length;

    public Packet2(short type, byte[] data, int length) {

        this.type = type;
        this.length = length;
        this.data = new byte[length];
        this.data = data;
    }
}
