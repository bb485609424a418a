/*
 * Opens a fresh InventoryScreen in mode 1 over the current screen. It clears the shared items2
 * list, sets the static mode before rebuilding buttons, starts the panel at screenWidth just off
 * the right edge, sends byte 0 to the server, idles the player sprite if present, and then shows
 * the screen.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class StartBoardAction
implements Action {
    StartBoardAction(InventoryMenuAction menu) {
    }

    public final void execute() {
        InventoryScreen.items2.removeAllElements();
        InventoryScreen inventory = new InventoryScreen(MapScreen.currentSprite, ScreenNavigator.currentScreen);
        InventoryScreen.mode = 1;
        inventory.rebuildButtons();
        inventory.panelX = GameCanvas.screenWidth;
        ServerRequests.sendByteSubmitB((byte) 0);
        if (MapScreen.currentSprite != null) {
            MapScreen.currentSprite.state = 0;
        }
        ScreenNavigator.instance.showScreen(inventory, true, true);
    }
}
