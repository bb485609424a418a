/*
 * Submits the cursor cell to the server as a single byte, which holds every index from 0 to 29.
 */
package unnamed;

final class SubmitSelectionAction implements Action {
   private BattleScreen2 battle;

   SubmitSelectionAction(BattleScreen2 battle) {
      this.battle = battle;
   }

   public final void execute() {
      ServerRequests.sendOptionByte((byte)this.battle.cursorIndex);
   }
}
