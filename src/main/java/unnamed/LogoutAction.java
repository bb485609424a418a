/*
 * Clears both GameCanvas pointer flags, sends sendByteRequestC with 0, then calls
 * ChatScreen2.showLoading(); the character is ignored.
 */
package unnamed;

import main.GameCanvas;

final class LogoutAction
  implements Action
{
  LogoutAction(Character character)
  {
  }

  public final void execute()
  {
    GameCanvas.pointerUp = false;
    GameCanvas.pointerDown = false;
    ServerRequests.sendByteRequestC((byte)0);
    ChatScreen2.showLoading();
  }
}
