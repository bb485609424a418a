/*
 * Runs for the leave confirmation's blank third entry and does nothing.
 */
package unnamed;

final class ConfirmLeaveCancelAction implements Action {
   ConfirmLeaveCancelAction(ConfirmLeaveAction2 confirm) {
   }

   public final void execute() {
   }
}
