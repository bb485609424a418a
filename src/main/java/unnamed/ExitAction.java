/*
 * Exits the application through the MainMidlet instance; the constructor argument is unused.
 */
package unnamed;

import main.MainMidlet;

final class ExitAction implements Action
{
    ExitAction(final LoginOptionsAction loginOptionsAction) {
    }
    
    @Override
    public final void execute() {
        MainMidlet.getInstance().exitApp();
    }
}
