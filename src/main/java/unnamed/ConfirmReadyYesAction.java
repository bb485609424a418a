/*
 * Confirms quitting from the lobby by sending level choice -1.
 */
package unnamed;

final class ConfirmReadyYesAction implements Action {
	ConfirmReadyYesAction(ConfirmReadyAction confirmReadyAction) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(-1);
	}
}
