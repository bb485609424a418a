/*
 * Clears ChatScreen2.menuOpen when run; the constructor argument is not stored.
 */
package unnamed;

final class ClearQueueFlagAction implements Action {
   ClearQueueFlagAction(InventoryMenuAction menuAction) {
   }

   public final void execute() {
      ChatScreen2.menuOpen = false;
   }
}
