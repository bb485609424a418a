/*
 * Find player in the three-item start menu: clears RoomScreen.busy, then requests a room refresh.
 */
package unnamed;

final class CloseRoomAction implements Action {
    CloseRoomAction(ShowStartMenuAction menuAction) {
    }

    public final void execute() {
        RoomScreen.busy = false;
        ServerRequests.sendRefreshRooms();
    }
}
