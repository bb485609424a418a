/*
 * Play button handler; it starts a quiz round through QuizScreen.startRound.
 */
package unnamed;

final class PlayAction implements Action {

    public final void execute() {
        QuizScreen.startRound();
    }
}
