/*
 * Declines the back confirmation by clearing the shared modal flag.
 */
package unnamed;

final class ConfirmBackNoAction implements Action {
	ConfirmBackNoAction(ConfirmBackAction confirmBackAction) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
