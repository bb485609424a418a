/*
 * Update button of ColorListScreen: sends the last room index to the server.
 */
package unnamed;

final class UpdateAction implements Action {
	UpdateAction(ColorListScreen owner) {
	}

	public final void execute() {
		ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
	}
}
