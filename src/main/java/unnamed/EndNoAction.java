package unnamed;

/**
 * Closes the dialog only, so play continues.
 */
final class EndNoAction implements Action {
	EndNoAction(MenuEndAction owner) {
	}

	public final void run() {
		ChatScreen2.modalOpen = false;
	}
}
