/*
 * Returns from the download screen to a new main menu when chosen.
 */
package unnamed;

import main.ScreenNavigator;

final class BackButtonAction implements Action {
		BackButtonAction(DownloadScreen screen) {
		}
		public final void execute() {
			ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
		}
	}
