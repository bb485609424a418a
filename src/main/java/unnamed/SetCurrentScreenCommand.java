package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Back key; it makes categoryMenu current directly without pushing it.
 */
final class SetCurrentScreenCommand implements Action
{

    SetCurrentScreenCommand(RulesScreen screen)
    {
    }

    public void execute()
    {
        ScreenNavigator.currentScreen=GameCanvas.categoryMenu;
    }
        
}
