/*
 * Back softkey action for the inventory screen. It shows the target screen, and when that target
 * is the map while in shop mode (0) it first moves the current sprite 24 px left.
 */
package unnamed;

import main.ScreenNavigator;

final class BackAction implements Action{
    private final ChatScreen2 screen;

    BackAction(InventoryScreen inventory, ChatScreen2 target) {
        this.screen = target;
    }

    public final void execute(){
        if(this.screen instanceof MapScreen) {
            if(InventoryScreen.mode == 0) {
                MapScreen.currentSprite.placeAt(MapScreen.currentSprite.posX - 24, MapScreen.currentSprite.posY);
            }
        }
		ScreenNavigator.instance.showScreen( this.screen, true, true );
    }
}
