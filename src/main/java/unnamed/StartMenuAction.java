/*
 * Sets RegisterScreen.clearFormPending and zeroes ChatScreen2.retryCountdown before showing a new
 * LoginScreen through ScreenNavigator.
 */
package unnamed;

import main.ScreenNavigator;

final class StartMenuAction
  implements Action
{
  StartMenuAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    RegisterScreen.clearFormPending = true;
    ChatScreen2.retryCountdown = 0;
    ScreenNavigator.instance.showScreen(new LoginScreen());
  }
}
