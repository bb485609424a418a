/*
 * Confirms leaving the match by sending level choice -1 to the server.
 */
package unnamed;

final class ConfirmLeaveYesAction implements Action {
	ConfirmLeaveYesAction(ConfirmLeaveAction confirmLeaveAction) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(-1);
	}
}
