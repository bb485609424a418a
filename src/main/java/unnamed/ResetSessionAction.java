/*
 * Sends sendRefreshState, then clears ChatScreen2.modalOpen and sets ChatScreen2.retryCountdown to
 * 0.
 */
package unnamed;

final class ResetSessionAction
  implements Action
{
  ResetSessionAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.sendRefreshState();
    ChatScreen2.modalOpen = false;
    ChatScreen2.retryCountdown = 0;
  }
}
