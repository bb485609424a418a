/*
 * Back key of the registration form: it shows a new LoginScreen.
 */
package unnamed;

import main.ScreenNavigator;

final class ReturnHomeCommand implements Action
{

    ReturnHomeCommand(RegisterScreen registerScreen)
    {
    }

    public void execute()
    {
        ScreenNavigator.instance.showScreen(new LoginScreen(), true, true);
    }
        
}
