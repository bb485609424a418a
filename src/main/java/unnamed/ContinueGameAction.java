/*
 * Drops every screen on the navigator and shows a ChallengeResultScreen for MenuScreen.score plus
 * CardGameScreen.bonusScore. It then closes the modal, copies QuizScreen.bestPoints into
 * QuizScreen.points and puts the quiz back at round 1.
 */
package unnamed;

import main.ScreenNavigator;

final class ContinueGameAction
  implements Action
{
  ContinueGameAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ScreenNavigator.instance.clearScreens();
    ScreenNavigator.instance.showScreen(new ChallengeResultScreen(MenuScreen.score + CardGameScreen.bonusScore), true, true);
    ChatScreen2.modalOpen = false;
    QuizScreen.points = QuizScreen.bestPoints;
    QuizScreen.roundNumber = 1;
  }
}
