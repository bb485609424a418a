package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class FindMatchAction2 implements Action {
   FindMatchAction2(MenuAction menu) {
   }

   /**
    * Returns to the home screen, then asks the server to refresh friends.
    */
   public final void execute() {
      ScreenNavigator.instance.showScreen(GameCanvas.homeScreen, false, true);
      ServerRequests.sendRefreshFriends();
   }
}
