/*
 * Blank third entry of the feed-pet confirmation; its execute does nothing.
 */
package unnamed;

final class CancelFeedAction implements Action
{

	CancelFeedAction(FeedPetPrompt feedPetPrompt)
	{
	}

	public final void execute()
	{
	}

}
