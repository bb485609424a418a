/*
 * Select key of the two-item start menu; runs the action at ChatScreen2.menuSelected.
 */
package unnamed;

final class SmallMenuDispatchAction implements Action {
   private final Action[] actions;

   SmallMenuDispatchAction(ShowStartMenuAction menuAction, Action[] actions) {
      this.actions = actions;
   }

   public final void execute() {
      this.actions[ChatScreen2.menuSelected].execute();
   }
}
