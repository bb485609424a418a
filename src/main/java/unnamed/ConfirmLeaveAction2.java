/*
 * Opens a quit confirmation whose Yes, No and blank-labeled entries run ConfirmLeaveYesAction2,
 * ConfirmLeaveNoAction2 and ConfirmLeaveCancelAction.
 */
package unnamed;

final class ConfirmLeaveAction2 implements Action {
   ConfirmLeaveAction2(BattleScreen2 battle) {
   }

   public final void execute() {
      ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmLeaveYesAction2(this)), new ActionEntry("No", new ConfirmLeaveNoAction2(this)), new ActionEntry("", new ConfirmLeaveCancelAction(this)));
   }
}
