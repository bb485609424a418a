/*
 * Back softkey for the quiz screen; it delegates to exitRound, which leaves the round view first
 * and then the screen.
 */
package unnamed;

final class QuizBackAction implements Action {

    private QuizScreen screen;

    QuizBackAction(QuizScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.exitRound();
    }
}
