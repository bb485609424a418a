/*
 * Left-command launcher for the game grid. It maps gameMenu.lastSelected to a game id and stores
 * it in GameMenu.selectedGame. It then shows coming-soon for ids 2, 6 and 8, sends select request
 * 18 for id 7, or pushes the shared categoryMenu and activates it for any other id.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class GameOpenAction implements Action
{
	private GameMenu gameMenu;
	
	GameOpenAction(GameMenu menu)
	{
		gameMenu = menu;
	}
	
    @Override
    public void execute() 
    {
        switch ( GameMenu.selectedGame = GameMenu.gameIdFor(gameMenu.lastSelected))
    	{
    		case 2:		//Boom
    		case 6:		//Connect 4
    		case 8:		//Hang man
    	    {
    			ChatScreen2.showComingSoon();
    	    }
    		break;
    		case 7:		//Mad Chat
    		{
    			ServerRequests.sendSelectIndex(18);
    		}
    		break;
    		default:
    	    {
                ScreenNavigator.instance.addScreen(GameCanvas.categoryMenu);
                ScreenNavigator.currentScreen = GameCanvas.categoryMenu;
                GameMenu.selectedGame = GameMenu.gameIdFor(gameMenu.lastSelected);
                GameCanvas.categoryMenu.activateMenuItem();
    	    }
    		break;
    	}
    }
    
}
