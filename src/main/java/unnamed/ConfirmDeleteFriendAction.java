/*
 * "Yes" handler for deleting a friend: asks the server to delete the friend row selected in the
 * friend list.
 */
package unnamed;

final class ConfirmDeleteFriendAction implements Action
{

	private DeleteFriendPrompt prompt;

	ConfirmDeleteFriendAction(DeleteFriendPrompt deleteFriendPrompt)
	{
		prompt = deleteFriendPrompt;
	}

	public final void execute()
	{
        MessageDialog row = (MessageDialog) prompt.menu.owner.subItems
				.elementAt(prompt.menu.owner.selected);
        // The first line of the selected row is the friend identifier sent to the server.
        ServerRequests.sendDeleteFriend(row.lines[0]);
	}

}
