/*
 * Answers Yes to quitting by sending level choice -1 to the server.
 */
package unnamed;

final class ConfirmQuitYesAction implements Action {
   ConfirmQuitYesAction(ConfirmQuitAction confirm) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(-1);
   }
}
