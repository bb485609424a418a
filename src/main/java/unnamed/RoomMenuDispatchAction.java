/*
 * Select key of the player list: runs the action at ChatScreen2.menuSelected, which must be a
 * valid index into the array.
 */
package unnamed;

final class RoomMenuDispatchAction implements Action {
   private final Action[] actions;

   RoomMenuDispatchAction(RoomScreen room, Action[] actions) {
      this.actions = actions;
   }

   public final void execute() {
      this.actions[ChatScreen2.menuSelected].execute();
   }
}
