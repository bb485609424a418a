/*
 * MAILBOX cell: it pushes the mailbox screen, loads the shared mail list into it, and refreshes
 * it.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class ResumeGameCommand implements Action
{

    public void execute()
    {
        ScreenNavigator.instance.addScreen(GameCanvas.mailBoxScreen);
        GameCanvas.mailBoxScreen.subItems=MailBoxScreen.mails;
        ScreenNavigator.currentScreen=GameCanvas.mailBoxScreen;
        GameCanvas.mailBoxScreen.refresh();
        // Zeroing the count removes the unread badge from the report grid.
        MailBoxScreen.mailCount=0;
    }
        
}
