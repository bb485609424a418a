/*
 * Returns navigation to the panel's parent by making that parent ScreenNavigator.currentScreen.
 */
package unnamed;

import main.ScreenNavigator;

final class EmoticonBackAction
        implements Action {

    private EmoticonPanel panel;

    EmoticonBackAction(EmoticonPanel panel) {

        this.panel = panel;
    }

    public final void execute() {

        ScreenNavigator.currentScreen = panel.parent;
    }
}
