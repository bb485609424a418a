/*
 * No button of the end-game confirm: clears the modal flag so the dialog closes.
 */
package unnamed;

final class EndNoAction implements Action {
	EndNoAction(MenuEndAction owner) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
