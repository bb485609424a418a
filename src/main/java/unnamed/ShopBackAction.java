/*
 * Back key in store mode: shows a new MainMenu through the navigator.
 */
package unnamed;

import main.ScreenNavigator;

final class ShopBackAction implements Action
{
    ShopBackAction( final ItemListScreen itemListScreen ) {
    }
    
    public final void execute() {
        ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
    }
}
