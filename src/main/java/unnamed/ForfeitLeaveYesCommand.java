/*
 * Accepts the alternate leave prompt by sending level choice -1.
 */
package unnamed;

final class ForfeitLeaveYesCommand implements Action {
    ForfeitLeaveYesCommand(LeavePromptAltCommand prompt) {
    }

    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
    }
}
