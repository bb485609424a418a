/*
 * Back softkey of FlashCardMenu. It empties the screen stack, then shows a new MainMenu with both
 * flags true.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenMainMenuAction implements Action {
	
	OpenMainMenuAction(FlashCardMenu menu) {
	}

	@Override
	public void execute() {
		ScreenNavigator.getInstance().clearScreens();

		ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
	}
}
