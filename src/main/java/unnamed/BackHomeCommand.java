/*
 * Back key of the help screen: it empties the navigator's screen stack and opens a fresh
 * QuizScreen.
 */
package unnamed;

import main.ScreenNavigator;

final class BackHomeCommand implements Action
{

    BackHomeCommand(HelpScreen screen)
    {
    }

    public void execute()
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.setCurrentScreen(new QuizScreen());
    }
        
}
