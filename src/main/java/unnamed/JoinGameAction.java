/*
 * Start in the two-item start menu: clears RoomScreen.busy, then sends a level choice of 1.
 */
package unnamed;

final class JoinGameAction implements Action {
   JoinGameAction(ShowStartMenuAction menuAction) {
   }

   public final void execute() {
      RoomScreen.busy = false;
      ServerRequests.sendLevelChoice(1);
   }
}
