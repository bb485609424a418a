package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * WORDS entry. It reduces the stack to the shared wordBankScreen and restores that screen's panelX to
 * halfPanelWidth.
 */
final class OpenSessionAction implements Action
{
	@Override
    public void execute() 
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.addScreen(GameCanvas.wordBankScreen);
        ScreenNavigator.currentScreen = GameCanvas.wordBankScreen;
        GameCanvas.wordBankScreen.panelX = GameCanvas.wordBankScreen.halfPanelWidth;
    }
}
