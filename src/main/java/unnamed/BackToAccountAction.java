/*
 * Softkey action that leaves an AccountScreen for the screen held in that screen's backScreen
 * field.
 */
package unnamed;

import main.ScreenNavigator;

final class BackToAccountAction implements Action {
	private AccountScreen owner;

	BackToAccountAction(AccountScreen screen) {
		owner = screen;
	}

	public void execute() {
		ScreenNavigator.instance.showScreen(owner.backScreen);
	}
}
