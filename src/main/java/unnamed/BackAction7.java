/*
 * Back action for AboutScreen2: it clears the navigator's screens, then makes the panel's saved
 * parentScreen current.
 */
package unnamed;

import main.ScreenNavigator;

final class BackAction7 implements Action {
    private AboutScreen2 owner;

    BackAction7(AboutScreen2 aboutScreen2) {
        this.owner = aboutScreen2;
    }

    public final void execute() {
        ScreenNavigator.getInstance().clearScreens();
        ScreenNavigator.setCurrentScreen(this.owner.parentScreen);
    }
}
