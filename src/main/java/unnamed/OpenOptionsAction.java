/*
 * Switches the quiz screen into its round view: it sets the shared inRound flag, moves panelX to
 * panelWidth and selects the first round button.
 */
package unnamed;

final class OpenOptionsAction implements Action {

    private QuizScreen screen;

    OpenOptionsAction(QuizScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        QuizScreen.inRound = true;
        screen.panelX = ChatScreen2.panelWidth;
        screen.selected = 0;
    }
}
