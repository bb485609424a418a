/*
 * Opens the find-player screen and asks the server to refresh the friends list; BattleScreen
 * offers it only while alone and not ready.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class FindOpponentAction
implements Action {
    FindOpponentAction(BattleScreen screen) {
    }

    public final void execute() {
        ScreenNavigator.instance.showScreen(GameCanvas.findPlayerScreen, false, true);
        ServerRequests.sendRefreshFriends();
    }
}
