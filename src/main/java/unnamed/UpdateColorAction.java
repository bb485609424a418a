/*
 * Select button of ColorListScreen: sends the last room and the selected row, each cast to a byte.
 */
package unnamed;

final class UpdateColorAction implements Action {
	private ColorListScreen owner;

	UpdateColorAction(ColorListScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		ServerRequests.sendPlayerMove((byte) RoomListScreen.lastRoom, (byte) this.owner.selected);
	}
}
