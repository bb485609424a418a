/*
 * No answer of the leave prompt: only clears ChatScreen2.modalOpen.
 */
package unnamed;

final class NoLeaveAction implements Action {
	
    NoLeaveAction(LeaveConfirmAction prompt) {
    }
	
    public final void execute() {
	ChatScreen2.modalOpen = false;
    }
}
