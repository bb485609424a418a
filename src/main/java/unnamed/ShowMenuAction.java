/*
 * Shows a new LoginScreen through ScreenNavigator.instance when executed; the settings are
 * ignored.
 */
package unnamed;

import main.ScreenNavigator;

final class ShowMenuAction
  implements Action
{
  ShowMenuAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ScreenNavigator.instance.showScreen(new LoginScreen());
  }
}
