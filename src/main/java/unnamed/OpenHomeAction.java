/*
 * OK action after a language change: it disconnects from the server, then shows a new login
 * screen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenHomeAction implements Action {
    OpenHomeAction(StatusScreen statusScreen) {
    }

    public final void execute() {
        NetClient.getInstance().disconnect();
        ScreenNavigator.instance.showScreen(new LoginScreen());
    }
}
