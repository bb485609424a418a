/*
 * Opens the Yes/No quit confirmation for the Back key that QuizRoom.enter installs in the lobby.
 */
package unnamed;

final class ConfirmReadyAction implements Action {
	ConfirmReadyAction(QuizRoom quizRoom) {
	}

	public final void execute() {
		// The third entry has an empty label and a handler that does nothing.
		ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmReadyYesAction(this)), new ActionEntry("No", new ConfirmReadyNoAction(this)), new ActionEntry("", new ConfirmReadyEmptyAction(this)));
	}
}
