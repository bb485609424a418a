/*
 * Search entry of the friend menu: opens a friend search screen built from the current screen and
 * shows it.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenFriendSearchAction implements Action
{

	OpenFriendSearchAction(FriendMenu menu)
	{
	}

	public final void execute()
	{
		FriendSearchScreen searchScreen = new FriendSearchScreen(
                ScreenNavigator.currentScreen);
        ScreenNavigator.instance.showScreen(searchScreen, true, true);
	}

}
