/*
 * Empty action that fills the blank third entry of the quit confirm.
 */
package unnamed;

final class NoOpAction6 implements Action {
   NoOpAction6(KickConfirmAction confirmAction) {
   }

   public final void execute() {
   }
}
