/*
 * Back button of ColorListScreen: returns to the game menu when the last room was 18, and
 * otherwise to the room list.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class DeleteAction2 implements Action {
	DeleteAction2(ColorListScreen owner) {
	}

	public final void execute() {
		if (RoomListScreen.lastRoom == 18) {
			ScreenNavigator.instance.showScreen(GameCanvas.gameMenu, true, true);
		} else {
			ScreenNavigator.instance.showScreen(GameCanvas.roomListScreen, true, true);
		}
	}
}
