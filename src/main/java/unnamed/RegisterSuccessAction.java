/*
 * Shows a message reporting registration success and asking the user to log out; the
 * RegisterAction is not kept.
 */
package unnamed;

final class RegisterSuccessAction
  implements Action
{
  RegisterSuccessAction(RegisterAction action)
  {
  }

  public final void execute()
  {
    ChatScreen2.showMessage("Register Success! Please logout and wait for SMS confirmation.");
  }
}
