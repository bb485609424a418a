package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Returns to the shared mainMenu and refreshes its list scroll.
 */
final class BackToMainAction implements Action
{
	BackToMainAction(WordListScreen screen)
	{
	}
	
    public void execute() 
    {
        ScreenNavigator.instance.showScreen(GameCanvas.mainMenu, true, true);
        GameCanvas.mainMenu.updateScroll();
    }
}
