/*
 * Change option of the password screen; it hands its screen to the static submitPassword.
 */
package unnamed;

final class SubmitPasswordAction implements Action
{

	private ChangePasswordScreen screen;

	SubmitPasswordAction(ChangePasswordScreen passwordScreen)
	{
		screen = passwordScreen;
	}

	public final void execute()
	{
        ChangePasswordScreen.submitPassword(screen);
	}

}
