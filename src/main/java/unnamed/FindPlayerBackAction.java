/*
 * Back softkey handler for the find-player screen: running it asks the shared ScreenNavigator to
 * remove the screen it was built with.
 */
package unnamed;

import main.ScreenNavigator;

final class FindPlayerBackAction implements Action {

    private FindPlayerScreen screen;

    FindPlayerBackAction(FindPlayerScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ScreenNavigator.instance.removeScreen(screen);
    }
}
