/*
 * "No" handler of the feed prompt: clears modalOpen, which closes the dialog.
 */
package unnamed;

final class DismissFeedPromptAction implements Action
{

	DismissFeedPromptAction(FeedPetPrompt prompt)
	{
	}

	public final void execute()
	{
        ChatScreen2.modalOpen = false;
	}

}
