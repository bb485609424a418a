/*
 * Select key of the three-item start menu; runs the action at ChatScreen2.menuSelected.
 */
package unnamed;

final class StartMenuDispatchAction implements Action {
   private final Action[] actions;

   StartMenuDispatchAction(ShowStartMenuAction menuAction, Action[] actions) {
      this.actions = actions;
   }

   public final void execute() {
      this.actions[ChatScreen2.menuSelected].execute();
   }
}
