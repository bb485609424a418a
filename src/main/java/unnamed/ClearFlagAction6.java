/*
 * Menu back entry: closes the menu by clearing the shared menuOpen flag.
 */
package unnamed;

final class ClearFlagAction6 implements Action {
   ClearFlagAction6(MenuAction menuAction) {
   }

   public final void execute() {
      ChatScreen2.menuOpen = false;
   }
}
