/*
 * No choice of the quit dialog. It closes the shared modal by clearing ChatScreen2.modalOpen.
 */
package unnamed;

final class ConfirmExitNoAction implements Action {
	ConfirmExitNoAction(ConfirmExitMenuAction menuAction) {
	}

	public void execute() {
		ChatScreen2.modalOpen = false;
	}
}
