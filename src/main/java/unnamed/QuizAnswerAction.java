/*
 * Centre-key logic for the quiz, which picks one of three requests from the owner's state and the
 * static mode; only the answer branch changes the screen's state or opens a dialog.
 */
package unnamed;

/**
 * Centre key of QuizScreen2. On a question it sends the choice (1-based, as in MenuScreen) and asks
 * for the correct answer; otherwise it asks for the next question, or in mode 7 for the next topic.
 */
final class QuizAnswerAction implements Action {
    private QuizScreen2 owner;

    QuizAnswerAction(QuizScreen2 quizScreen2) {
        this.owner = quizScreen2;
    }

    public final void execute() {
        if (this.owner.state == 1) {
            // state goes to 0 first, so a repeated press no longer resends a choice and takes the
            // next-question branch instead.
            this.owner.state = 0;
            // choice is 0-based on screen, so the first box is sent as 1.
            ServerRequests.sendByteRequest((byte) (this.owner.choice + 1));
            ServerRequests.sendRequestSixtyNine();
            // The wait dialog stays until packet 69 closes it.
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } else if (QuizScreen2.mode == 7) {
            ServerRequests.sendAnswerByte((byte) QuizScreen2.mode);
        } else {
            // This branch covers state 0 and state 2 outside mode 7.
            ServerRequests.ReviewQuiz((byte) 0);
        }
    }
}
