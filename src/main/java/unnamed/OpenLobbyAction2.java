/*
 * Makes a new RegisterScreen the only screen: the navigator's screens are cleared, then the new
 * screen is added and set as current directly.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenLobbyAction2 implements Action
{
    OpenLobbyAction2(final LoginOptionsAction loginOptionsAction) {
    }
    
    @Override
    public final void execute() {
        ScreenNavigator.getInstance().clearScreens();
        final RegisterScreen registerScreen = new RegisterScreen();
        ScreenNavigator.getInstance().addScreen(registerScreen);
        ScreenNavigator.currentScreen = registerScreen;
    }
}
