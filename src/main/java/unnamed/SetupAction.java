package unnamed;

/**
 * Requests a list refresh, then sets AppSettings.mode to 6.
 */
final class SetupAction
  implements Action
{
  SetupAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.sendRefreshList();
    AppSettings.mode = 6;
  }
}
