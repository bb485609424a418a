/*
 * Accepts the lobby leave prompt by sending level choice -1.
 */
package unnamed;

final class LeaveYesCommand implements Action {
    LeaveYesCommand(LeavePromptCommand prompt) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
