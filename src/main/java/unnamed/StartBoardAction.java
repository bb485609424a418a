package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Opens an inventory screen in mode 1 over the current screen. The item list is cleared first, and
 * byte 0 is sent.
 */
final class StartBoardAction
implements Action {
    StartBoardAction(ItemMenuScreen menu) {
    }

    public final void run() {
        InventoryScreen.items2.removeAllElements();
        InventoryScreen inventory = new InventoryScreen(Session.Mascot, ScreenNavigator.currentScreen);
        // Mode is static and set before rebuildButtons, which reads it.
        InventoryScreen.mode = 1;
        inventory.rebuildButtons();
        inventory.layoutWidth = GameCanvas.screenWidth;
        ServerRequests.sendByteSubmitB((byte) 0);
        if (Session.Mascot != null) {
            Session.Mascot.state = 0;
        }
        ScreenNavigator.instance.showScreen(inventory, true, true);
    }
}
