/*
 * Back softkey of ReviewScreen. It clears the shown answer, empties the screen stack and makes a
 * new FlashCardMenu current.
 */
package unnamed;

import main.ScreenNavigator;

final class ReturnToFlashMenuAction implements Action {
	ReturnToFlashMenuAction(ReviewScreen screen) {
	}

	public final void execute() {
		ReviewScreen.selectedWord = "";
		ScreenNavigator.instance.clearScreens();
		ScreenNavigator.setCurrentScreen(new FlashCardMenu());
	}
}
