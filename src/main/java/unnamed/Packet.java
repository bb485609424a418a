/*
 * Holds one message, either outgoing or incoming. The one-argument constructor gives a byte-buffer
 * writer for building a payload that toBytes copies out for NetClient; the two-argument one wraps
 * received bytes in a reader for listeners. The no-argument constructor leaves all four streams
 * null, so neither stream accessor returns a stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {

    public byte type;
    private ByteArrayOutputStream bytesOut = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream bytesIn = null;
    private DataInputStream dataIn = null;

    public Packet() {
    }

    public Packet(byte type) {
        this.type = type;
        this.bytesOut = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.bytesOut);
    }

    Packet(byte type, byte[] data) {
        this.type = type;
        this.bytesIn = new ByteArrayInputStream(data);
        this.dataIn = new DataInputStream(this.bytesIn);
    }

    public final byte[] toBytes() {
        return this.bytesOut.toByteArray();
    }

    public final DataInputStream getDataInput() {
        return this.dataIn;
    }

    public final DataOutputStream getDataOutput() {
        return this.dataOut;
    }

    /**
     * Closes whichever streams exist; close errors are ignored.
     */
    public final void close() {
        try {
            if (this.dataIn != null) {
                this.dataIn.close();
            }
            if (this.dataOut == null) {
                return;
            }
            this.dataOut.close();
        } catch (IOException ignored) {
        }
    }
}
