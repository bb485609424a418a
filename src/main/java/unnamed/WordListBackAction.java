/*
 * Back command in review mode. It returns to the shared wordBankScreen and refreshes its scroll
 * when returnToZone is set, or shows a new FlashCardMenu otherwise. It always clears returnToZone
 * afterwards, so the next list falls back to the flash-card menu.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class WordListBackAction implements Action
{
	WordListBackAction(WordListScreen screen)
	{
	}	
	
    public void execute()
    {
        if(WordListScreen.returnToZone)
        {
            ScreenNavigator.instance.showScreen(GameCanvas.wordBankScreen,true, true);
            GameCanvas.wordBankScreen.updateScroll();
        }
        else
            ScreenNavigator.instance.showScreen(new FlashCardMenu(),true, true);
        WordListScreen.returnToZone = false;
    }
}
