/*
 * Dismisses the result panel: stops the particles and clears the labels so paint shows the lobby,
 * then restores Ready and Option.
 */
package unnamed;

final class OkAction implements Action {
   final BattleScreen2 battle;

   OkAction(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      this.battle.finished = false;
      BingoScreen.currentLabels = null;
      this.battle.centerOption = new ActionEntry("Ready", new OkReadyAction(this));
      this.battle.phase = 0;
      this.battle.refreshSoftKeys();
   }
}
