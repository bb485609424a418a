/*
 * Back key of the category menu: pushes the game menu onto the navigator and makes it the current
 * screen.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class CategoryBackAction implements Action
{
    CategoryBackAction( final CategoryMenu categoryMenu ) {
    }
    
    public final void execute() {
        ScreenNavigator.instance.addScreen( GameCanvas.gameMenu );
        ScreenNavigator.currentScreen = GameCanvas.gameMenu;
    }
}
