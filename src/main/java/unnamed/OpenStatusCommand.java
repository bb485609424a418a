/*
 * STATUS cell: it empties the screen stack, then shows StatusScreen with the shared report values.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenStatusCommand implements Action
{

    public void execute()
    {
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.showScreen(new StatusScreen(MyReportScreen.reportData),
        		true, true);
    }
        
}
