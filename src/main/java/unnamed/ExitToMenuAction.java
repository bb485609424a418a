/*
 * Sends level choice -1, shows a new MainMenu screen, then clears modalOpen so no modal stays
 * flagged.
 */
package unnamed;

import main.ScreenNavigator;

final class ExitToMenuAction implements Action {
   ExitToMenuAction(MapScreen screen) {
   }

   public final void execute() {
      ServerRequests.sendLevelChoice(-1);
      ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
      ChatScreen2.modalOpen = false;
   }
}
