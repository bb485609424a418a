/*
 * Watchdog for one connect attempt: after 20 seconds, if the client is still connecting, it closes
 * the socket, sets closedByTimeout so ConnectTask stays quiet, clears both flags and reports
 * onConnectFailed.
 */
package unnamed;

import javax.microedition.io.Connection;

final class ConnectTimeoutTask implements Runnable {

    private ConnectTask task;

    ConnectTimeoutTask(ConnectTask task) {
        this.task = task;
    }

    public final void run() {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException ignored) {
        }
        ConnectTask task;
        if ((task = this.task).client.connecting) {
            // A socket that is still null throws here and is ignored.
            try {
                task = this.task;
                ((Connection) NetClient.getSocket(task.client)).close();
            } catch (Exception ignored) {
            }
            NetClient.closedByTimeout = true;
            task = this.task;
            task.client.connecting = false;
            task = this.task;
            task.client.connected = false;
            task = this.task;
            task.client.listener.onConnectFailed();
        }
    }
}
