package unnamed;

final class ReadLoop implements Runnable {

    private NetClient client;

    ReadLoop(NetClient client) {
        this.client = client;
    }

    /**
     * Reads frames (type byte, unsigned 16-bit length, payload) until connected drops, a read
     * throws or the stream ends inside a payload.
     */
    public final void run() {

        try {
            while (client.isConnected()) {
                ReadLoop readLoop = this;
                byte type = client.dataIn.readByte();
                byte[] data = new byte[readLoop.client.dataIn.readUnsignedShort()];
                int n;
                int i = n = 0;
                while (n != -1 && i < data.length) {
                    if (!((n = readLoop.client.dataIn.read(data, i, data.length - i)) > 0)) {
                        continue;
                    }
                    i += n;
                }
                // A stream that ends inside the payload ends the loop; the cut packet is dropped.
                if (n == -1) {
                    break;
                }
                readLoop.client.bytesReceived += i + 5;
                Packet packet = new Packet(type, data);
                Packet p = packet;
                if (packet == null) {
                    break;
                }
                // Handler exceptions are caught per packet, so one bad packet does not end the
                // loop.
                try {
                    client.listener.onPacket(p);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        // Still connected means the link was not closed locally. A drop within 500 ms of
        // connectTime counts as a failed connect.
        if (client.connected) {
            if (client.listener != null) {
                if (System.currentTimeMillis() - client.connectTime > 500L) {
                    client.listener.onDisconnected();
                } else {
                    client.listener.onConnectFailed();
                }
            }
            if (NetClient.getSocket(client) != null) {
                NetClient.closeNow(client);
            }
        }
    }
}
