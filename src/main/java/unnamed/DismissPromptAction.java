/*
 * "No" handler of the delete prompt: clears modalOpen, which closes the dialog.
 */
package unnamed;

final class DismissPromptAction implements Action
{

	DismissPromptAction(DeleteFriendPrompt prompt)
	{
	}

	public final void execute()
	{
        ChatScreen2.modalOpen = false;
	}

}
