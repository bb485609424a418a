/*
 * Runs the action at the menu's selected row, which must lie within the array.
 */
package unnamed;

final class MenuDispatchAction implements Action {
   private final Action[] actions;

   MenuDispatchAction(MenuAction menu, Action[] actions) {
      this.actions = actions;
   }

   public final void execute() {
      this.actions[ChatScreen2.menuSelected].execute();
   }
}
