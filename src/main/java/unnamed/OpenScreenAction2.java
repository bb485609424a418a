/*
 * Back option on GridScreen: it returns to the shared game menu when lastRoom is 18 and to the
 * shared room list otherwise.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class OpenScreenAction2 implements Action {
    OpenScreenAction2(GridScreen gridScreen) {
    }

    public final void execute() {
        if (RoomListScreen.lastRoom == 18) {
            ScreenNavigator.instance.showScreen(GameCanvas.gameMenu, true, true);
            return;
        }
        ScreenNavigator.instance.showScreen(GameCanvas.roomListScreen, true, true);
    }
}
