package unnamed;

final class ConfirmDeleteFriendAction implements Action
{

	private DeleteFriendPrompt prompt;

	ConfirmDeleteFriendAction(DeleteFriendPrompt deletefriendprompt)
	{
		prompt = deletefriendprompt;
	}

	public final void execute()
	{
        // the row is read when Yes is pressed, so the selection at confirm time is what gets sent.
        MessageDialog messagedialog = (MessageDialog) prompt.menu.owner.subItems
				.elementAt(prompt.menu.owner.selected);
        ServerRequests.sendDeleteFriend(messagedialog.lines[0]);
	}

}
