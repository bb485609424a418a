/*
 * Keeps a login and password and, when run, passes them to ChatScreen2.runInThread along with a
 * RegisterSuccessAction and a RegisterRetryAction.
 */
package unnamed;

final class RegisterAction
  implements Action
{
  private final String login;
  private final String password;

  RegisterAction(AppSettings settings, String login, String password)
  {
    this.login = login;
    this.password = password;
  }

  public final void execute()
  {
    ChatScreen2.runInThread(this.login, this.password, new RegisterSuccessAction(this), new RegisterRetryAction(this));
  }
}
