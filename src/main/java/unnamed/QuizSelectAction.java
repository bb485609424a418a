/*
 * Same as the confirm action: runs QuizScreen.actions at the screen's selected index, which must
 * lie in 0 to 2.
 */
package unnamed;

final class QuizSelectAction implements Action {

    private QuizScreen screen;

    QuizSelectAction(QuizScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        QuizScreen.actions[screen.selected].execute();
    }
}
