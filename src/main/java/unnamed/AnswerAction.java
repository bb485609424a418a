/*
 * Sends the chosen answer for the current question and then closes answering.
 */
package unnamed;

final class AnswerAction implements Action {
	private QuizRoom owner;

	AnswerAction(QuizRoom quizRoom) {
		this.owner = quizRoom;
	}

	public final void execute() {
		ServerRequests.sendIntAndByte(this.owner.correctIndex, (byte) this.owner.selectedIndex7);
		// Clearing the Answer key and questionActive stops further answers until startQuestion
		// sets them again.
		this.owner.leftOption = null;
		this.owner.questionActive = false;
	}
}
