/*
 * Ready entry set after un-readying; forwards to activateMenuItem, which sends the toggle to the
 * server.
 */
package unnamed;

final class ReadyToggleAction implements Action {
   private BattleScreen2 battle;

   ReadyToggleAction(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      this.battle.activateMenuItem();
   }
}
