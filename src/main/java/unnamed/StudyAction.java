/*
 * STUDY entry of the main menu. It zeroes MenuScreen's counters and flags and QuizScreen's round
 * state, clears the screen stack, and then builds and shows a new QuizScreen, so the statics are
 * reset before the quiz is constructed.
 */
package unnamed;

import main.ScreenNavigator;

final class StudyAction implements Action

{
	 @Override
	    public void execute() 
	    {
         MenuScreen.deaths = 0;
         MenuScreen.score = 0;
         MenuScreen.stage = 0;
         MenuScreen.pendingState = 0;
         MenuScreen.isActive = false;
         QuizScreen.inRound = false;
         QuizScreen.lastSelected = 0;
         ScreenNavigator.instance.clearScreens();

         QuizScreen quiz = new QuizScreen();
         ScreenNavigator.instance.showScreen(quiz, true, true);

	    }
}
