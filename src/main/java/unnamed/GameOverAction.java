package unnamed;

import main.ScreenNavigator;

/**
 * The result includes the card bonus, unlike showResult, which passes score alone.
 */
final class GameOverAction implements Action {
	GameOverAction(MenuScreen owner) {
	}

	public final void execute() {
		ScreenNavigator.instance.clearScreens();
		ScreenNavigator.instance.showScreen(new ChallengeResultScreen(MenuScreen.score + CardGameScreen.bonusScore), true, true);
		ServerRequests.sendReset((byte) 0);
		ChatScreen2.modalOpen = false;
	}
}
