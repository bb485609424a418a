/*
 * FLASH entry of the main menu; it empties the screen stack and shows a new FlashCardMenu.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenEntryAction implements Action
{
	@Override
    public void execute() 
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.setCurrentScreen(new FlashCardMenu());
    }
}
