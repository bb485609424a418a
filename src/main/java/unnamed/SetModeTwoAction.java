/*
 * Sends ServerRequests.sendByteRequestC with 2 when executed; the settings are unused.
 */
package unnamed;

final class SetModeTwoAction
  implements Action
{
  SetModeTwoAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    ServerRequests.sendByteRequestC((byte)2);
  }
}
