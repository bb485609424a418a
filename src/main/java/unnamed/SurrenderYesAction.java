/*
 * Confirms surrender by sending level choice -1 to the server.
 */
package unnamed;

final class SurrenderYesAction
implements Action {
    SurrenderYesAction(SurrenderPromptAction prompt) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
