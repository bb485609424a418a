package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * WORDS entry. It reduces the stack to the shared mainMenu and restores that menu's startX to
 * halfWidth.
 */
final class OpenSessionAction implements Action
{
	@Override
    public void execute() 
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.addScreen(GameCanvas.mainMenu);
        ScreenNavigator.currentScreen = GameCanvas.mainMenu;
        GameCanvas.mainMenu.startX = GameCanvas.mainMenu.halfWidth;
    }
}
