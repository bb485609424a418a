/*
 * Back option on StatusScreen: it sends a ping, then sets AppSettings.mode to 5.
 */
package unnamed;

final class RestartAction implements Action {
    RestartAction(StatusScreen statusScreen) {
    }

    public final void execute() {
        ServerRequests.sendPing();
        AppSettings.mode = 5;
    }
}
