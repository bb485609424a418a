/*
 * Declines the lobby leave prompt by clearing ChatScreen2.modalOpen only.
 */
package unnamed;

final class LeaveNoCommand implements Action {
    LeaveNoCommand(LeavePromptCommand prompt) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
