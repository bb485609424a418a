package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * H2H entry. It pushes the shared gameMenu without clearing the stack, then sends request 1.
 */
final class OpenPageOneAction implements Action
{
	@Override
    public void execute() 
    {
        ScreenNavigator.instance.addScreen(GameCanvas.gameMenu);
        ScreenNavigator.currentScreen = GameCanvas.gameMenu;
        ServerRequests.sendByteIndex(1);
    }
}
