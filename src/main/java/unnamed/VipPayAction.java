/*
 * Centre option of the VIP pay screen; it calls the static VipPayScreen.confirmPay.
 */
package unnamed;

final class VipPayAction implements Action
{

	private VipPayScreen screen;

	VipPayAction(VipPayScreen vippayscreen)
	{
		screen = vippayscreen;
	}

	public final void execute()
	{
		VipPayScreen.confirmPay();
	}

}
