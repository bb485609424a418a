/*
 * Declines the leave confirmation by clearing the shared modal flag.
 */
package unnamed;

final class ConfirmLeaveNoAction implements Action {
	ConfirmLeaveNoAction(ConfirmLeaveAction confirmLeaveAction) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
