/*
 * Yes choice of the quit dialog. It sends level choice -1, then the last room index, in that
 * order.
 */
package unnamed;

final class ConfirmExitYesAction implements Action {
	ConfirmExitYesAction(ConfirmExitMenuAction menuAction) {
	}

	public void execute() {
		ServerRequests.sendLevelChoice(-1);
		ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
	}
}
