/*
 * Blank third entry of the delete-friend confirmation; its execute does nothing.
 */
package unnamed;

final class NoOpAction10 implements Action
{

	NoOpAction10(DeleteFriendPrompt prompt)
	{
	}

	public final void execute()
	{
	}

}
