/*
 * Sends ReviewQuiz with byte 0, then clears ChatScreen2.modalOpen and sets
 * ChatScreen2.retryCountdown to 0.
 */
package unnamed;

final class ResetHandlerAction
  implements Action
{
  ResetHandlerAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.ReviewQuiz((byte)0);
    ChatScreen2.modalOpen = false;
    ChatScreen2.retryCountdown = 0;
  }
}
