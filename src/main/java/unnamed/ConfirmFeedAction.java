package unnamed;

final class ConfirmFeedAction implements Action
{

	private FeedPetPrompt prompt;

	ConfirmFeedAction(FeedPetPrompt feedpetprompt)
	{
		prompt = feedpetprompt;
	}

	public final void execute()
	{
		// reads the selection at the moment Yes is pressed.
		prompt.screen.feedSelected();
	}

}
