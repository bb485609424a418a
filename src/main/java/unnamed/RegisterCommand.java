package unnamed;

/**
 * Register soft key that runs validation on the screen it was built with.
 */
final class RegisterCommand implements Action
{

    private RegisterScreen screen;

    RegisterCommand(RegisterScreen screenreg)
    {
        screen = screenreg;
    }

    public void execute()
    {
        RegisterScreen.submitRegistration(screen);
    }
        
}
