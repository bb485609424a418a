/*
 * Left soft key set by RoomScreen's constructor; sends a level choice of 1.
 */
package unnamed;

final class OpenLobbyAction implements Action {
   OpenLobbyAction(RoomScreen room) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(1);
   }
}
