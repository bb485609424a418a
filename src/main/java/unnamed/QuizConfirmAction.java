package unnamed;

/**
 * Centre key version of QuizSelectAction; runs the same button action.
 */
final class QuizConfirmAction implements Action {

    private QuizScreen screen;

    QuizConfirmAction(QuizScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        QuizScreen.actions[screen.selected].run();
    }
}
