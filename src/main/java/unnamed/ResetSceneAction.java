/*
 * Sends ServerRequests.sendPayment with byte 0 when executed; the settings are ignored.
 */
package unnamed;

final class ResetSceneAction
  implements Action
{
  ResetSceneAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.sendPayment((byte)0);
  }
}
