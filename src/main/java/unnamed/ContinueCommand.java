package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Back key. Game 6 returns straight to gameMenu without pushing it and sets its panelX. Other
 * games push and open categoryMenu.
 */
final class ContinueCommand implements Action
{

    ContinueCommand(RoomListScreen screen)
    {
        this.screen = screen;
    }

    public void execute()
    {
        if(GameMenu.selectedGame==6)
        {
            ScreenNavigator.currentScreen=GameCanvas.gameMenu;
            GameCanvas.gameMenu.panelX=this.screen.halfPanelWidth;
        }
        else
        {
            ScreenNavigator.instance.addScreen(GameCanvas.categoryMenu);
            ScreenNavigator.currentScreen=GameCanvas.categoryMenu;
            GameCanvas.categoryMenu.activateMenuItem();
        }
    }

    private RoomListScreen screen;
}
