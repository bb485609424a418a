/*
 * Shows the text "Register fail!" through ChatScreen2.showMessage; the settings are ignored.
 */
package unnamed;

final class RegisterFailNoticeAction
  implements Action
{
  RegisterFailNoticeAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ChatScreen2.showMessage("Register fail!");
  }
}
