package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Back key. Game 6 returns straight to scoreScreen without pushing it and sets its panelX. Other
 * games push and open profileScreen.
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
            ScreenNavigator.currentScreen=GameCanvas.scoreScreen;
            GameCanvas.scoreScreen.panelX=this.screen.halfPanelWidth;
        }
        else
        {
            ScreenNavigator.instance.addScreen(GameCanvas.profileScreen);
            ScreenNavigator.currentScreen=GameCanvas.profileScreen;
            GameCanvas.profileScreen.activateMenuItem();
        }
    }

    private RoomListScreen screen;
}
