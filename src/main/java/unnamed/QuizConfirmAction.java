/*
 * Runs the round-view button handler at the screen's selected index; selected must lie in 0 to 2,
 * the size of actions.
 */
package unnamed;

final class QuizConfirmAction implements Action {

    private QuizScreen screen;

    QuizConfirmAction(QuizScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        QuizScreen.actions[screen.selected].execute();
    }
}
