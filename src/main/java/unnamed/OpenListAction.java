/*
 * Closes the list screen by removing the current screen from the navigator, then returns to the
 * list's parent screen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenListAction implements Action {
	private ChoiceListScreen owner;

	OpenListAction(final ChoiceListScreen choiceListScreen) {
		this.owner = choiceListScreen;
	}

	@Override
	public final void execute() {
		ScreenNavigator.instance.removeScreen(ScreenNavigator.currentScreen);
		ScreenNavigator.setCurrentScreen(this.owner.parent);
	}
}
