/*
 * Menu action behind the pet screen's feed option: shows a confirmation dialog. Yes feeds the
 * selected pet, No closes the dialog, and the blank third entry does nothing.
 */
package unnamed;

final class FeedPetPrompt implements Action
{

	final PetScreen screen;

	FeedPetPrompt(PetScreen petscreen)
	{
		screen = petscreen;
	}

	public final void execute()
	{
		ActionEntry actionentry = new ActionEntry("Yes",
				new ConfirmFeedAction(this));
		ActionEntry actionentry1 = new ActionEntry("No",
				new DismissFeedPromptAction(this));
		ActionEntry actionentry2 = new ActionEntry("", new CancelFeedAction(
				this));
        ChatScreen2.showConfirm("Bạn muốn cho thú cưng này ăn không?",
                actionentry, actionentry1, actionentry2);
	}

}
