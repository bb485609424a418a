/*
 * Shared TCP client: connect starts a ConnectTask thread, send queues packets for the PacketSender
 * thread, and ReadLoop hands received packets to the listener. The connected and connecting flags
 * are read and written by all these threads and gate both loops and repeat connect calls. Static
 * accessors let the helper classes reach the private socket, output stream and sender. Each packet
 * goes on the wire as a type byte, a 16-bit length and the payload.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

// tcp socket client with packet queue
public final class NetClient implements NetworkService {

    /**
     * Created eagerly; getInstance returns this one object.
     */
    private static NetClient instance = new NetClient();
    private SocketConnection socket;
    private DataOutputStream dataOut;
    public DataInputStream dataIn;
    public NetListener listener;
    public boolean connected;
    public boolean connecting;
    private final PacketSender sender = new PacketSender(this);
    private Thread connectThread;

    public Thread readThread;

    public int bytesReceived;
    public static boolean closedByTimeout;

    long connectTime;

	private int bytesSent;

    public static NetClient getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(NetListener listener) {
        this.listener = listener;
    }

    public final void connect(String host, String port) {
        // A second call while a connection is up or in progress does not start another
        // ConnectTask.
        if (this.connected || this.connecting) {
            return;
        }
        this.socket = null;
        this.connectThread = new Thread(new ConnectTask(this, host, port));
        this.connectThread.start();
    }

    public final void send(Packet p) {
        this.sender.enqueue(p);
    }

    public final void clearQueue() {
        // Drops every packet still waiting to be written.
        PacketSender.getQueue(this.sender).removeAllElements();
    }

    public final void disconnect() {
        this.closeConnection();
    }

    private void closeConnection() {
        try {
            // Flags are cleared first so PacketSender and ReadLoop leave their loops; if any close
            // throws, the steps after it are skipped and the trace is printed.
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
            	((Connection) this.socket).close();
                this.socket = null;
            }
            if (this.dataOut != null) {
                this.dataOut.close();
                this.dataOut = null;
            }
            if (this.dataIn != null) {
                this.dataIn.close();
                this.dataIn = null;
            }
            this.readThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static SocketConnection getSocket(NetClient client) {
        return client.socket;
    }

    static void setSocket(NetClient client, SocketConnection socket) {
        client.socket = socket;
    }

    static void setDataOut(NetClient client, DataOutputStream out) {
        client.dataOut = out;
    }

    static PacketSender getSender(NetClient client) {
        return client.sender;
    }

    /**
     * Writes one frame and flushes: type byte, payload length as a short, then the payload.
     * bytesSent grows by 5 plus the payload length, e.g. 15 for 10 bytes. Write errors are printed
     * and the packet is lost.
     */
    static void writePacket(NetClient client, Packet p) {
        byte[] data = p.toBytes();
        try {
            client.dataOut.writeByte(p.type);
            if (data != null) {
                client.dataOut.writeShort(data.length);
                client.dataOut.write(data);
                client.bytesSent += 5 + data.length;
            } else {
                client.dataOut.writeShort(0);
                client.bytesSent += 5;
            }
            client.dataOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void closeNow(NetClient client) {
        client.closeConnection();
    }
}
