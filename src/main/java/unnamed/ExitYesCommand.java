/*
 * Accepts the quit prompt by sending level choice -1 to the server.
 */
package unnamed;

final class ExitYesCommand implements Action {
    ExitYesCommand(ExitPromptCommand prompt) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
