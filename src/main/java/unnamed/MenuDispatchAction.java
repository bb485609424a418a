package unnamed;

final class MenuDispatchAction implements Action {
   private final Action[] actions;

   MenuDispatchAction(MenuAction menu, Action[] actions) {
      this.actions = actions;
   }

   /**
    * Runs the action at the selected menu index, which must be within actions.
    */
   public final void run() {
      this.actions[GameScreen2.menuSelected].run();
   }
}
