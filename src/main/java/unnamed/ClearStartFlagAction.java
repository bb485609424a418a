/*
 * Back entry of the player list menu; clears ChatScreen2.menuOpen when run.
 */
package unnamed;

final class ClearStartFlagAction implements Action {
   ClearStartFlagAction(RoomScreen room) {
   }

   public final void execute() {
      ChatScreen2.menuOpen = false;
   }
}
