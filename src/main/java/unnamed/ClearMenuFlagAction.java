/*
 * Clears ChatScreen2.modalOpen when run; the No answer of the quit confirm.
 */
package unnamed;

final class ClearMenuFlagAction implements Action {
   ClearMenuFlagAction(KickConfirmAction confirmAction) {
   }

   public final void execute() {
      ChatScreen2.modalOpen = false;
   }
}
