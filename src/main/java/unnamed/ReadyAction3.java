/*
 * Sends level choice 0; handleInput puts it on the Not Ready key once the player is ready.
 */
package unnamed;

final class ReadyAction3 implements Action {
	ReadyAction3(QuizRoom quizRoom) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(0);
	}
}
