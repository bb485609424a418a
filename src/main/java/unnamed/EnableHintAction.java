/*
 * Sets MapScreen.overlayActive and clears both GameCanvas pointer flags and ChatScreen2.modalOpen;
 * the settings argument is ignored.
 */
package unnamed;

import main.GameCanvas;

final class EnableHintAction
  implements Action
{
  EnableHintAction(AppSettings settings)
  {
  }

  public final void execute()
  {
    MapScreen.overlayActive = true;
    GameCanvas.pointerUp = false;
    GameCanvas.pointerDown = false;
    ChatScreen2.modalOpen = false;
  }
}
