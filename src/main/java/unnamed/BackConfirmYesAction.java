/*
 * Confirms the quit prompt by sending level choice -1 to the server.
 */
package unnamed;

final class BackConfirmYesAction
implements Action {
    BackConfirmYesAction(BackPromptAction backPromptAction) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
