/*
 * Drains the client's outgoing queue on its own thread, writing packets in FIFO order through
 * NetClient.writePacket and polling every 2 ms. The thread ends once connected is false; packets
 * left in the queue stay there until a later sender runs or clearQueue empties it.
 */
package unnamed;

import java.util.Vector;

final class PacketSender implements Runnable {

    private final Vector queue;
    private NetClient client;

    public PacketSender(NetClient client) {
        this.client = client;
        this.queue = new Vector();
    }

    public final void enqueue(Packet p) {
        this.queue.addElement(p);
    }

    public final void run() {
        while (true) {
            if (!this.client.connected) {
                return;
            }
            while (this.queue.size() > 0) {
                Packet packet = (Packet) this.queue.elementAt(0);
                this.queue.removeElementAt(0);
                NetClient.writePacket(this.client, packet);
                // After a packet of type -2 is written, a record under a fixed key is set to "1";
                // failures are ignored.
                if (packet.type == -2) {
                    String key = "niapc";
                    try {
                        RecordOwnerAccept.writeRecord(key, new StringBuffer(String.valueOf(1)).toString());
                    } catch (Exception ignored) {
                    }
                }
            }
            try {
                Thread.sleep(2L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    static Vector getQueue(PacketSender sender) {
        return sender.queue;
    }
}
