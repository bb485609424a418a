package unnamed;

import main.ScreenNavigator;

final class OpenFriendSearchAction implements Action
{

	OpenFriendSearchAction(FriendMenu menu)
	{
	}

	public final void execute()
	{
		// the current screen is captured when the action runs and passed to the search screen.
		FriendSearchScreen friendsearchscreen = new FriendSearchScreen(
                ScreenNavigator.currentScreen);
        ScreenNavigator.instance.showScreen(friendsearchscreen, true, true);
	}

}
