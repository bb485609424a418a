/*
 * Start in the three-item start menu: clears RoomScreen.busy, then sends a level choice of 1.
 */
package unnamed;

final class StartGameAction2 implements Action {
   StartGameAction2(ShowStartMenuAction menuAction) {
   }

   public final void execute() {
      RoomScreen.busy = false;
      ServerRequests.sendLevelChoice(1);
   }
}
