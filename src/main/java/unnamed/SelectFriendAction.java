/*
 * Send-mail entry of the friend menu: opens a mail screen to the selected friend. It then makes
 * that screen current and sets the friend list as the screen to return to.
 */
package unnamed;

import main.ScreenNavigator;

final class SelectFriendAction implements Action
{

	private FriendMenu menu;

	SelectFriendAction(FriendMenu friendMenu)
	{
		menu = friendMenu;
	}

	public final void execute()
	{
        MessageDialog friend = (MessageDialog) menu.owner.subItems.elementAt(menu.owner.selected);
        MailScreen mailScreen = new MailScreen(friend.lines[0], null);
        ScreenNavigator.instance.addScreen(mailScreen);
        ScreenNavigator.currentScreen = mailScreen;
        // Set after the switch, so closing the mail screen leads back to this friend list.
        MailScreen.returnScreen = menu.owner;
	}

}
