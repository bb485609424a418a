/*
 * Register key: it passes its screen to RegisterScreen.submitRegistration, which checks the form
 * and opens the confirm dialog.
 */
package unnamed;

final class RegisterCommand implements Action
{

    private RegisterScreen screen;

    RegisterCommand(RegisterScreen registerScreen)
    {
        screen = registerScreen;
    }

    public void execute()
    {
        RegisterScreen.submitRegistration(screen);
    }
        
}
