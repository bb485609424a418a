/*
 * Sends the cursor cell as one byte; indices 0 to 29 fit without loss.
 */
package unnamed;

final class SelectCellAction implements Action {
   private BattleScreen2 battle;

   SelectCellAction(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      ServerRequests.sendOptionByte((byte)this.battle.cursorIndex);
   }
}
