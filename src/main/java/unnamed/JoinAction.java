/*
 * Ready soft key set by handleInput; sends a level choice of 1 to the server.
 */
package unnamed;

final class JoinAction implements Action {
   JoinAction(RoomScreen room) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(1);
   }
}
