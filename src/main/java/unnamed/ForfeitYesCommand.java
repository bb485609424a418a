/*
 * Accepts the forfeit prompt by sending level choice -1.
 */
package unnamed;

final class ForfeitYesCommand implements Action {
    ForfeitYesCommand(ForfeitPromptCommand prompt) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
