/*
 * Switches to the find-player screen and asks the server to refresh the friends list.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class FindMatchAction implements Action {
	FindMatchAction(QuizRoom quizRoom) {
	}

	public final void execute() {
		ScreenNavigator.instance.showScreen(GameCanvas.findPlayerScreen, false, true);
		ServerRequests.sendRefreshFriends();
	}
}
