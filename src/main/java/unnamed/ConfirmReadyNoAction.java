/*
 * Declines this quit confirmation by clearing the shared modal flag.
 */
package unnamed;

final class ConfirmReadyNoAction implements Action {
	ConfirmReadyNoAction(ConfirmReadyAction confirmReadyAction) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
