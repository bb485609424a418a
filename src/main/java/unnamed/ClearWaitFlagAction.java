/*
 * Back entry of the three-item start menu; clears ChatScreen2.menuOpen when run.
 */
package unnamed;

final class ClearWaitFlagAction implements Action {
   ClearWaitFlagAction(ShowStartMenuAction menuAction) {
   }

   public final void execute() {
      ChatScreen2.menuOpen = false;
   }
}
