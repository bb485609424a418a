/*
 * Back key of the SMS screen: shows a new MainMenu through the navigator.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenMenuAction implements Action
{
    OpenMenuAction( final SmsScreen smsScreen ) {
    }
    
    public final void execute() {
        ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
    }
}
