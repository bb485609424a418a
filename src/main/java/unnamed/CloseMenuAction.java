/*
 * Back entry of the friend menu: clears the shared menuOpen flag, which closes the popup menu.
 */
package unnamed;

final class CloseMenuAction implements Action
{

	CloseMenuAction(FriendMenu friendMenu)
	{
	}

	public final void execute()
	{
        ChatScreen2.menuOpen = false;
	}

}
