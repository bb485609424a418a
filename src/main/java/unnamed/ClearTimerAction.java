/*
 * Running it does nothing but clear ChatScreen2.modalOpen; the constructor ignores the settings it
 * receives.
 */
package unnamed;

final class ClearTimerAction
  implements Action
{
  ClearTimerAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ChatScreen2.modalOpen = false;
  }
}
