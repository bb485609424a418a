/*
 * Opens a TCP socket to host:port on its own thread and brings up the client's streams and worker
 * threads. A ConnectTimeoutTask is started first; it gives up the attempt after 20 seconds if
 * connecting is still true. On success the output stream, the PacketSender thread and the ReadLoop
 * thread are started in that order, connectTime is stamped, connecting is cleared and the listener
 * hears onConnected. On failure it waits half a second and reports onConnectFailed unless the
 * timeout already did.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {

    final NetClient client;

    private final String host;

    private final String port;

    ConnectTask(NetClient client, String host, String port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        // Reset so a timeout from an earlier attempt does not silence this attempt's failure.
        NetClient.closedByTimeout = false;
        new Thread(new ConnectTimeoutTask(this)).start();
        this.client.connecting = true;
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        // Set before opening so the sender and read loops, which stop when connected is false,
        // keep running once started.
        this.client.connected = true;

        try {
            String host = this.host;
            String port = this.port;
            String h = host;
            ConnectTask task = this;
            NetClient.setSocket(task.client, (SocketConnection) Connector.open(("socket://" + h + ":" + port)));
            task = this;
            NetClient.setDataOut(task.client, ((OutputConnection) NetClient.getSocket(task.client)).openDataOutputStream());
            task = this;
            ConnectTask connectTask = task;
            connectTask.client.dataIn = ((InputConnection) NetClient.getSocket(connectTask.client)).openDataInputStream();
            task = this;
            new Thread(NetClient.getSender(task.client)).start();
            (task = this).client.readThread = new Thread(new ReadLoop(this.client));
            task = this;
            task.client.readThread.start();
            task = this;
            task.client.connectTime = System.currentTimeMillis();
            (task = this).client.connecting = false;
            task = this;
            task.client.listener.onConnected();
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ignored) {
            }
            if (NetClient.closedByTimeout) {
                return;
            }
            if (this.client.listener != null) {
                this.client.disconnect();
                this.client.listener.onConnectFailed();
            }
        }
    }
}
