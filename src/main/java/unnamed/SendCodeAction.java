/*
 * Stores a code and a catId and sends both through sendPlayerMove. Each is cast to byte, which
 * keeps only the low 8 bits, so 200 is sent as -56.
 */
package unnamed;

final class SendCodeAction
  implements Action
{
  private final int code;
  private final int catId;

  SendCodeAction(AppSettings settings, int code, int catId)
  {
    this.code = code;
    this.catId = catId;
  }

  public final void execute()
  {
    ServerRequests.sendPlayerMove((byte)this.code, (byte)this.catId);
  }
}
