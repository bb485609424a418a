/*
 * Yes answer of the quit confirm; sends a level choice of -1 to the server.
 */
package unnamed;

final class LeaveAction implements Action {
   LeaveAction(KickConfirmAction confirmAction) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(-1);
   }
}
