/*
 * ABOUT cell: it opens an AboutScreen built with the current screen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenCurrentCommand implements Action
{

    public void execute()
    {
        ScreenNavigator.instance.showScreen(new AboutScreen(ScreenNavigator.currentScreen));
    }
        
}
