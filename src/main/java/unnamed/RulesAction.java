/*
 * Clears the navigator's screens and then shows a new HelpScreen, so the rules open with nothing
 * beneath them.
 */
package unnamed;

import main.ScreenNavigator;

final class RulesAction implements Action {

    public final void execute() {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.showScreen(new HelpScreen(), true, true);
    }
}
