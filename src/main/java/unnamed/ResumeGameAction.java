/*
 * Action that clears the modal and wrong-answer flags and closes the current screen's menu.
 */
package unnamed;

import main.ScreenNavigator;

final class ResumeGameAction implements Action {
	public final void execute() {
		ChatScreen2.modalOpen = false;
		WordBankScreen.wrongAnswer = false;
		ScreenNavigator.currentScreen.closeMenu();
	}
}
