/*
 * Emoticon soft key: flags the shared EmoticonPanel as changed, records the current screen as its
 * parent, then makes the panel current. The parent is read before currentScreen is replaced, so it
 * holds the screen being left.
 */
package unnamed;

import main.ScreenNavigator;

final class LeaveRoomAction implements Action {
	LeaveRoomAction(GameScreen screen) {
    }
	
    public final void execute() {
	EmoticonPanel.getInstance().changed = true;
		
	EmoticonPanel.getInstance().parent = ScreenNavigator.currentScreen;
	ScreenNavigator.currentScreen = EmoticonPanel.getInstance();
    }
}
