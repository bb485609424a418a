/*
 * Switches to the find-player screen, then asks the server to refresh the friends list, so the new
 * screen gets current data.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class FindCommand implements Action {
    FindCommand(PlacementScreen screen) {
    }

    public final void execute() {
        ScreenNavigator.instance.showScreen(GameCanvas.findPlayerScreen, false, true);
        ServerRequests.sendRefreshFriends();
    }
}
