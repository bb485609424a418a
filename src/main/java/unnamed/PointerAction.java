/*
 * Opens the shared DialogController on the current screen, which must be a MapScreen or the cast
 * throws. It then makes the box visible and updates the box only when the canvas reports pointer
 * events.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class PointerAction implements Action
{
	PointerAction(MapScreen mapScreen)
	{
	}
	
    @Override
    public void execute() 
    {
    	DialogController.getInstance().open( (MapScreen) (ScreenNavigator.currentScreen) );
        DialogController.getInstance().box.visible = true;
        
        if(GameCanvas.instance.hasPointerEvents())
        {
        	DialogController.getInstance().box.update();
        }
    }
}
