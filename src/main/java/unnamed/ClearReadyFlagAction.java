/*
 * Back entry of the two-item start menu; clears ChatScreen2.menuOpen when run.
 */
package unnamed;

final class ClearReadyFlagAction implements Action {
   ClearReadyFlagAction(ShowStartMenuAction menuAction) {
   }

   public final void execute() {
      ChatScreen2.menuOpen = false;
   }
}
