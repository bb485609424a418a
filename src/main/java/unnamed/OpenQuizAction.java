/*
 * Same steps as the options action: enters the quiz round view by setting inRound, placing the
 * panel at panelWidth and selecting button 0.
 */
package unnamed;

final class OpenQuizAction implements Action {

    private QuizScreen screen;

    OpenQuizAction(QuizScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        QuizScreen.inRound = true;
        screen.panelX = ChatScreen2.panelWidth;
        screen.selected = 0;
    }
}
