/*
 * Chat soft key: opens the dialog for the current screen, which must be a RoomScreen or the cast
 * throws, arms its box, and activates the box at once on devices with pointer events.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class OpenChatAction implements Action {
   OpenChatAction(RoomScreen room) {
   }

   public final void execute() {
      DialogController.getInstance().open((RoomScreen)ScreenNavigator.currentScreen);
      DialogController.getInstance().box.armed = true;
      if (GameCanvas.instance.hasPointerEvents()) {
         DialogController.getInstance().box.activate();
      }

   }
}
