/*
 * Declines the alternate leave prompt by clearing ChatScreen2.modalOpen only.
 */
package unnamed;

final class ForfeitLeaveNoCommand implements Action {
    ForfeitLeaveNoCommand(LeavePromptAltCommand prompt) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
