package unnamed;

final class DeleteFriendPrompt implements Action
{

	final FriendMenu menu;

	DeleteFriendPrompt(FriendMenu friendmenu)
	{
		menu = friendmenu;
	}

	public final void execute()
	{
		ActionEntry actionentry = new ActionEntry("Yes",
				new ConfirmDeleteFriendAction(this));
		ActionEntry actionentry1 = new ActionEntry("No",
				new DismissPromptAction(this));
		// showConfirm takes three entries; the third has an empty label and a handler that does
		// nothing.
		ActionEntry actionentry2 = new ActionEntry("", new NoOpAction10(this));
        ChatScreen2.showConfirm("Delete this friend ?", actionentry, actionentry1, actionentry2);
	}

}
