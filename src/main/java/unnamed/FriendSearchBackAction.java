/*
 * Back softkey handler for the friend search: shows the parent screen stored on the search screen
 * again through ScreenNavigator.
 */
package unnamed;

import main.ScreenNavigator;

final class FriendSearchBackAction implements Action {

    private FriendSearchScreen screen;

    FriendSearchBackAction(FriendSearchScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ScreenNavigator.instance.showScreen(screen.parent, true, true);
    }
}
