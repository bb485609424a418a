/*
 * Back command of the game grid; it clears the stack, shows a freshly built MainMenu, and sends
 * byte index 0.
 */
package unnamed;

import main.ScreenNavigator;

final class ReturnToMainAction implements Action
{
	ReturnToMainAction(GameMenu gameMenu)
	{
		
	}
	
    @Override
    public void execute() 
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
        ServerRequests.sendByteIndex(0);
    }
}
