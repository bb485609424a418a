/*
 * Lobby Ready entry set by startMatch; forwards to activateMenuItem to toggle readiness.
 */
package unnamed;

final class ToggleReadyAction2 implements Action {
   private BattleScreen2 battle;

   ToggleReadyAction2(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      this.battle.activateMenuItem();
   }
}
