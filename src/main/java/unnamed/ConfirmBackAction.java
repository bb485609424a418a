/*
 * Opens the Yes/No quit confirmation for the quiz room's Back key before a match starts.
 */
package unnamed;

final class ConfirmBackAction implements Action {
	ConfirmBackAction(QuizRoom quizRoom) {
	}

	public final void execute() {
		// The third entry has an empty label and a handler that does nothing.
		ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmBackYesAction(this)), new ActionEntry("No", new ConfirmBackNoAction(this)), new ActionEntry("", new ConfirmBackEmptyAction(this)));
	}
}
