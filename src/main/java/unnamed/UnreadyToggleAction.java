/*
 * Not Ready entry; forwards to activateMenuItem, which sends the un-ready choice.
 */
package unnamed;

final class UnreadyToggleAction implements Action {
   private BattleScreen2 battle;

   UnreadyToggleAction(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      this.battle.activateMenuItem();
   }
}
