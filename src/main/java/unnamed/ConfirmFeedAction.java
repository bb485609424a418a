/*
 * "Yes" handler of the feed prompt: feeds the currently selected pet on its screen.
 */
package unnamed;

final class ConfirmFeedAction implements Action
{

	private FeedPetPrompt prompt;

	ConfirmFeedAction(FeedPetPrompt feedPetPrompt)
	{
		prompt = feedPetPrompt;
	}

	public final void execute()
	{
		prompt.screen.feedSelected();
	}

}
