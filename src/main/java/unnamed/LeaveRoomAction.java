package unnamed;

import main.ScreenNavigator;

/**
 * Opens the emoticon panel and records the current screen as its parent.
 */
final class LeaveRoomAction implements Action {
	LeaveRoomAction(GameScreen screen) {
    }
	
    public final void execute() {
	EmoticonPanel.activateMenuItem().changed = true;
		
	EmoticonPanel.activateMenuItem().parent = ScreenNavigator.currentScreen;
	ScreenNavigator.currentScreen = EmoticonPanel.activateMenuItem();
    }
}
