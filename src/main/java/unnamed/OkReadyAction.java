/*
 * Ready entry set after a result; toggles readiness through the battle's activateMenuItem.
 */
package unnamed;

final class OkReadyAction implements Action {
   private OkAction parent;

   OkReadyAction(OkAction parent) {
      this.parent = parent;
   }

   public final void execute() {
      this.parent.battle.activateMenuItem();
   }
}
