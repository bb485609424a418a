/*
 * Builds the lobby Option menu and opens it on the battle screen with row 0 selected. The labels
 * Find and Back pair by position with the find-player and quit-confirm actions. The select entry
 * dispatches on the highlighted row, and the back entry just closes the menu.
 */
package unnamed;

final class MenuAction implements Action {
   private BattleScreen2 battle;

   MenuAction(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      // Labels and actions must keep the same length and order, since the dispatcher indexes
      // actions by the selected row.
      String[] labels = new String[]{"Find", "Back"};
      FindMatchAction2 findAction = new FindMatchAction2(this);
      ConfirmQuitAction quitAction = new ConfirmQuitAction(this);
      Action[] actions = new Action[]{findAction, quitAction};
      ActionEntry selectEntry = new ActionEntry(Strings.getSelect(), new MenuDispatchAction(this, actions));
      ActionEntry backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction6(this));
      this.battle.openMenu(labels, actions, selectEntry, backEntry, 0);
   }
}
