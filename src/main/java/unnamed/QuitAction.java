/*
 * Connects the network client to the configured host and port if it is not connected yet, then
 * sends the FAQ request.
 */
package unnamed;

import main.MainMidlet;

final class QuitAction implements Action {
    QuitAction(AboutScreen aboutScreen) {
    }

    public final void execute() {
        if (!NetClient.getInstance().connected) {
            NetClient.getInstance().setListener(MainMidlet.registry);
            NetClient.getInstance().connect(MainMidlet.serverHost, MainMidlet.serverPort);
        }

        ServerRequests.ViewFAQ();
    }
}
