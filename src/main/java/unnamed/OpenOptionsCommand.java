/*
 * PASSWORD cell: it opens the change-password screen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenOptionsCommand implements Action
{

    public void execute()
    {
        ScreenNavigator.instance.showScreen(new ChangePasswordScreen());
    }
        
}
