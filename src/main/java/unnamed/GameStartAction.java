/*
 * Center-command launcher whose switch matches GameOpenAction's line for line. Ids 2, 6 and 8 show
 * coming-soon, id 7 sends request 18, and every other id opens categoryMenu. A change to one
 * launch rule must also be made there and in GameMenu's tap branch.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class GameStartAction implements Action
{
	private GameMenu gameMenu;
	
	GameStartAction(GameMenu menu)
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
