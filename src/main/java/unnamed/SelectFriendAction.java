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
        // the first line of the selected row's MessageDialog goes to MailScreen; selected must be
        // a valid index into subItems.
        MessageDialog messagedialog = (MessageDialog) menu.owner.subItems.elementAt(menu.owner.selected);
        MailScreen mailscreen = new MailScreen(messagedialog.lines[0], null);
        ScreenNavigator.instance.addScreen(mailscreen);
        ScreenNavigator.currentScreen = mailscreen;
        MailScreen.returnScreen = menu.owner;
	}

}
