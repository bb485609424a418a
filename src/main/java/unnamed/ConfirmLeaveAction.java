/*
 * Opens the Yes/No quit confirmation for the Back key that handleInput adds during play.
 */
package unnamed;

final class ConfirmLeaveAction implements Action {
	ConfirmLeaveAction(QuizRoom quizRoom) {
	}

	public final void execute() {
		// The third entry has an empty label and a handler that does nothing.
		ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmLeaveYesAction(this)), new ActionEntry("No", new ConfirmLeaveNoAction(this)), new ActionEntry("", new ConfirmLeaveEmptyAction(this)));
	}
}
