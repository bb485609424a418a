/*
 * Sends ServerRequests.sendByteRequestC with 1 when executed; the settings are unused.
 */
package unnamed;

final class SetModeOneAction
  implements Action
{
  SetModeOneAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.sendByteRequestC((byte)1);
  }
}
