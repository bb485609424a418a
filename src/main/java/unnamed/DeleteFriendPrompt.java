/*
 * Menu action behind "Delete": opens a confirmation dialog whose Yes deletes the selected friend
 * and whose No only closes it.
 */
package unnamed;

final class DeleteFriendPrompt implements Action
{

	final FriendMenu menu;

	DeleteFriendPrompt(FriendMenu menu)
	{
		this.menu = menu;
	}

	public final void execute()
	{
		ActionEntry yes = new ActionEntry("Yes",
				new ConfirmDeleteFriendAction(this));
		ActionEntry no = new ActionEntry("No",
				new DismissPromptAction(this));
		// The blank third entry fills the third option slot that showConfirm takes, and it does
		// nothing.
		ActionEntry none = new ActionEntry("", new NoOpAction10(this));
        ChatScreen2.showConfirm("Delete this friend ?", yes, no, none);
	}

}
