/*
 * Back button for the contact list; removing that screen from the navigator reveals the screen
 * beneath it.
 */
package unnamed;

import main.ScreenNavigator;

final class BackAction2 implements Action {
	private ContactListScreen screen;

	BackAction2(ContactListScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		ScreenNavigator.instance.removeScreen(this.screen);
	}
}
