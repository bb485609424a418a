/*
 * Back action for the VIP pay screen: reloads the map when returning to a MapScreen, otherwise
 * sends a ping.
 */
package unnamed;

final class ExitOrBackAction implements Action
{

	private final ChatScreen2 target;

	ExitOrBackAction(VipPayScreen vippayscreen,
			ChatScreen2 aroot)
	{
		target = aroot;
	}

	public final void execute()
	{
		if (target instanceof MapScreen)
		{
			ServerRequests.loadMap();
			return;
		}
		ServerRequests.sendPing();
	}

}
