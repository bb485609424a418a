/*
 * Sends level choice 1 from the Ready key that QuizRoom.enter installs.
 */
package unnamed;

final class RetryAction2 implements Action {
	RetryAction2(QuizRoom quizRoom) {
	}

	public final void execute() {
		ServerRequests.sendLevelChoice(1);
	}
}
