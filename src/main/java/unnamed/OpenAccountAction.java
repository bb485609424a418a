/*
 * Shows an AccountScreen built from the account text on the login form and ScreenNavigator's
 * current screen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenAccountAction implements Action
{
    OpenAccountAction(final LoginOptionsAction loginOptionsAction) {
    }
    
    @Override
    public final void execute() {
        ScreenNavigator.instance.showScreen(new AccountScreen(LoginScreen.accountField.getText(), ScreenNavigator.currentScreen));
    }
}
