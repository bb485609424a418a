/*
 * Sends level choice 1 from the Ready key that ResetRoomAction installs after a match.
 */
package unnamed;

final class ResetRoomYesAction implements Action {
	ResetRoomYesAction(ResetRoomAction resetRoomAction) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(1);
	}
}
