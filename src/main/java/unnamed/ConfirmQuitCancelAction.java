/*
 * Runs for the quit confirmation's blank third entry and does nothing.
 */
package unnamed;

final class ConfirmQuitCancelAction implements Action {
   ConfirmQuitCancelAction(ConfirmQuitAction confirm) {
   }

   public final void execute() {
   }
}
