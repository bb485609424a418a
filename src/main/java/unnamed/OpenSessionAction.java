package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * WORDS entry. It reduces the stack to the shared mainMenu and restores that menu's panelX to
 * halfPanelWidth.
 */
final class OpenSessionAction implements Action
{
	@Override
    public void execute() 
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.addScreen(GameCanvas.mainMenu);
        ScreenNavigator.currentScreen = GameCanvas.mainMenu;
        GameCanvas.mainMenu.panelX = GameCanvas.mainMenu.halfPanelWidth;
    }
}
