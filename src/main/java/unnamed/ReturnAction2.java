/*
 * Handler that reloads the friend list through FriendListScreen.refreshFriendsList.
 */
package unnamed;

final class ReturnAction2 implements Action
{

	private FriendListScreen owner;

	ReturnAction2(FriendListScreen friendListScreen)
	{
		owner = friendListScreen;
	}

	public final void execute()
	{
		FriendListScreen.refreshFriendsList();
	}

}
