/*
 * Confirms going back by sending level choice -1 to the server.
 */
package unnamed;

final class ConfirmBackYesAction implements Action {
	ConfirmBackYesAction(ConfirmBackAction confirmBackAction) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(-1);
	}
}
