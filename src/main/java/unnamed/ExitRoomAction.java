/*
 * Find player in the two-item start menu: clears RoomScreen.busy, then requests a room refresh.
 */
package unnamed;

final class ExitRoomAction implements Action {
   ExitRoomAction(ShowStartMenuAction menuAction) {
   }

   public final void execute() {
      RoomScreen.busy = false;
      ServerRequests.sendRefreshRooms();
   }
}
