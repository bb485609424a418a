/*
 * Switches the current screen to the shared EmoticonPanel after marking it changed and storing the
 * previous screen as its parent.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenSubmenuAction implements Action {
	OpenSubmenuAction(GenderSetup setup) {
	}

	public final void execute() {
		EmoticonPanel.getInstance().changed = true;
		// This line must come before the assignment below; otherwise the panel would become its
		// own parent.
		EmoticonPanel.getInstance().parent = ScreenNavigator.currentScreen;
		ScreenNavigator.currentScreen = EmoticonPanel.getInstance();
	}
}
