package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class FindMatchAction2 implements Action {
   FindMatchAction2(MenuAction menu) {
   }

   /**
    * Opens the find-player list, then asks the server to refresh friends.
    */
   public final void execute() {
      ScreenNavigator.instance.showScreen(GameCanvas.findPlayerScreen, false, true);
      ServerRequests.sendRefreshFriends();
   }
}
