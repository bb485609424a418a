/*
 * Back key of the report menu: it shows a new MainMenu through showScreen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenLadderCommand implements Action
{

    OpenLadderCommand(MyReportScreen screen)
    {
    }

    public void execute()
    {
        ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
    }
        
}
