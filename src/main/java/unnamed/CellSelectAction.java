/*
 * Select action for GridScreen: it sends the selected index for RoomListScreen.lastRoom, using the
 * full move request when selectedGame is 5 and the plain one otherwise. Both values are narrowed
 * to byte.
 */
package unnamed;

final class CellSelectAction implements Action {
    private GridScreen owner;

    CellSelectAction(GridScreen gridScreen) {
        this.owner = gridScreen;
    }

    public final void execute() {
        if (GameMenu.selectedGame == 5) {
            ServerRequests.sendPlayerMoveFull((byte) RoomListScreen.lastRoom, (byte) this.owner.selectedIndex);
        } else {
            ServerRequests.sendPlayerMove((byte) RoomListScreen.lastRoom, (byte) this.owner.selectedIndex);
        }
    }
}
