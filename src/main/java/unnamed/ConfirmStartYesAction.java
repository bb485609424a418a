/*
 * Confirms quitting after a match by sending level choice -1.
 */
package unnamed;

final class ConfirmStartYesAction implements Action {
	ConfirmStartYesAction(ConfirmStartAction confirmStartAction) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(-1);
	}
}
