/*
 * Answers Yes to leaving by sending level choice -1 to the server.
 */
package unnamed;

final class ConfirmLeaveYesAction2 implements Action {
   ConfirmLeaveYesAction2(ConfirmLeaveAction2 confirm) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(-1);
   }
}
