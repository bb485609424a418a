/*
 * Marks MenuScreen.finished, clears every screen and shows a new CardGameScreen. After that screen
 * is shown, it stores the current system time in CardGameScreen.startTime and closes the modal.
 */
package unnamed;

import main.ScreenNavigator;

final class StartGameAction
  implements Action
{
  StartGameAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    MenuScreen.finished = true;
    ScreenNavigator.instance.clearScreens();
    ScreenNavigator.instance.showScreen(new CardGameScreen(), true, true);
    CardGameScreen.startTime = System.currentTimeMillis();
    ChatScreen2.modalOpen = false;
  }
}
