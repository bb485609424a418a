/*
 * Next button after the bonus round: reports totalScore as a byte, then replaces the screen stack
 * with a new QuizScreen.
 */
package unnamed;

import main.ScreenNavigator;

final class NextBonusAction implements Action {
	NextBonusAction(CardGameScreen owner) {
	}
	
	public final void execute() {
		ServerRequests.sendByteNotice((byte) CardGameScreen.totalScore);
		ScreenNavigator.instance.clearScreens();
		//转向问答环节
		ScreenNavigator.instance.showScreen(new QuizScreen(), true, true);
		ChatScreen2.modalOpen = false;
	}
}
