/*
 * Confirms the quit prompt by sending level choice -1 to the server.
 */
package unnamed;

final class ConfirmYesAction
implements Action {
    ConfirmYesAction(BackAction4 backAction4) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
