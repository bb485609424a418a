/*
 * Third flash-card mode. It clears the screen stack, turns on WordListScreen review mode at index
 * 0, and shows a word list titled REVIEW ZONE over VectorRegistry.all.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenReviewZoneAction implements Action {
	@Override
	public void execute() {
		ScreenNavigator.instance.clearScreens();

		WordListScreen.reviewMode = true;
		WordListScreen.lastIndex = 0;

		WordListScreen wordListScreen = new WordListScreen("REVIEW ZONE", VectorRegistry.all);
		ScreenNavigator.instance.showScreen(wordListScreen, true, true);
	}
}
