/*
 * "No" answer of the call confirm: clears the shared modal flag, closing the dialog without
 * dialing.
 */
package unnamed;

final class CallNoAction implements Action {
	CallNoAction(CallAction owner) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
