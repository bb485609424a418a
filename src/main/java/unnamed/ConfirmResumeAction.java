/*
 * Action that runs the wrapped entry's handler, then clears the modal and wrong-answer flags and
 * closes the menu of whichever screen is current after that handler ran.
 */
package unnamed;

import main.ScreenNavigator;

final class ConfirmResumeAction implements Action {
	ConfirmResumeAction(ActionEntry entry) {
		this.button = entry;
	}

	public final void execute() {
		this.button.handler.execute();
		ChatScreen2.modalOpen = false;
		WordBankScreen.wrongAnswer = false;
		ScreenNavigator.currentScreen.closeMenu();
	}

	private final ActionEntry button;
}
