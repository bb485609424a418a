/*
 * Sends level choice 1; handleInput puts it on the Ready key when the player stops being ready.
 */
package unnamed;

final class NotReadyAction2 implements Action {
	NotReadyAction2(QuizRoom quizRoom) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(1);
	}
}
