/*
 * Shows a failure message that asks for another try; the RegisterAction argument is ignored.
 */
package unnamed;

final class RegisterRetryAction
  implements Action
{
  RegisterRetryAction(RegisterAction action)
  {
  }

  public final void execute()
  {
    ChatScreen2.showMessage("Register Fail! Please try again.");
  }
}
