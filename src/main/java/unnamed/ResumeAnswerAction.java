/*
 * Opens the answer dialog for the current screen, which must be a BattleScreen2 or the cast
 * throws.
 */
package unnamed;

import main.ScreenNavigator;

final class ResumeAnswerAction implements Action {
   ResumeAnswerAction(BattleScreen2 battle) {
   }

   public final void execute() {
      DialogController.getInstance().open((BattleScreen2)ScreenNavigator.currentScreen);
   }
}
