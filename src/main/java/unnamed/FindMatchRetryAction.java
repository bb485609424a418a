/*
 * Works like FindMatchAction; handleInput attaches it to the lobby's Find key when no opponent is
 * seated.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class FindMatchRetryAction implements Action {
	FindMatchRetryAction(QuizRoom quizRoom) {
	}

	public final void execute() {
		ScreenNavigator.instance.showScreen(GameCanvas.findPlayerScreen, false, true);
		ServerRequests.sendRefreshFriends();
	}
}
