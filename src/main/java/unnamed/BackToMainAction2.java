/*
 * Back action for the pet screen: sends a server ping, then sets AppSettings.mode to 5.
 */
package unnamed;

final class BackToMainAction2 implements Action
{

	BackToMainAction2(PetScreen petScreen)
	{
	}

	public final void execute()
	{
		ServerRequests.sendPing();
		AppSettings.mode = 5;
	}

}
