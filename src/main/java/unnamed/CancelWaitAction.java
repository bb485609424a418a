/*
 * Sends a level choice of 0 to the server; used as the Not Ready soft key.
 */
package unnamed;

final class CancelWaitAction implements Action {
   CancelWaitAction(RoomScreen room) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(0);
   }
}
