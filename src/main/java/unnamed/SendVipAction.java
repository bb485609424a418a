/*
 * Send option of the VIP pay screen; it calls the static VipPayScreen.confirmPay.
 */
package unnamed;

final class SendVipAction implements Action
{

	private VipPayScreen screen;

	SendVipAction(VipPayScreen vippayscreen)
	{
		screen = vippayscreen;
	}

	public final void execute()
	{
		VipPayScreen.confirmPay();
	}

}
