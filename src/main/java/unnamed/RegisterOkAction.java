/*
 * Shows the text "Register Ok!" through ChatScreen2.showMessage; the settings go unused.
 */
package unnamed;

final class RegisterOkAction
  implements Action
{
  RegisterOkAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ChatScreen2.showMessage("Register Ok!");
  }
}
