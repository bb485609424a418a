package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Returns to the shared wordBankScreen and refreshes its list scroll.
 */
final class BackToMainAction implements Action
{
	BackToMainAction(WordListScreen screen)
	{
	}
	
    public void execute() 
    {
        ScreenNavigator.instance.showScreen(GameCanvas.wordBankScreen, true, true);
        GameCanvas.wordBankScreen.updateScroll();
    }
}
