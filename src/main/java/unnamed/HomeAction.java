/*
 * Home action for TipScreen: it clears the navigator's screens and shows a new main menu.
 */
package unnamed;

import main.ScreenNavigator;

final class HomeAction implements Action {
    HomeAction(TipScreen tipScreen) {
    }

    public final void execute() {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.setCurrentScreen(new MainMenu());
    }
}
