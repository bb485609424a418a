/*
 * Back action for the password screen: its execute only sends a server ping.
 */
package unnamed;

final class BackAction6 implements Action
{

	BackAction6(ChangePasswordScreen changePasswordScreen)
	{
	}

	public final void execute()
	{
		ServerRequests.sendPing();
	}

}
