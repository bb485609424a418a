/*
 * Shows an AboutScreen built with the current screen, passing two true flags to showScreen.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenSettingsAction implements Action
{
    OpenSettingsAction(final LoginOptionsAction loginOptionsAction) {
    }
    
    @Override
    public final void execute() {
        ScreenNavigator.instance.showScreen(new AboutScreen(ScreenNavigator.currentScreen), true, true);
    }
}
