/*
 * Sends the emoticon string at the panel's selected index as a room message, then returns
 * navigation to the panel's parent.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class EmoticonSelectAction
        implements Action {

    private EmoticonPanel panel;

    EmoticonSelectAction(EmoticonPanel panel) {
        this.panel = panel;
    }

    public final void execute() {

        GameCanvas.roomScreen.sendMessage(Strings.emoticons[EmoticonPanel.selectedIndex()]);
        ScreenNavigator.currentScreen = this.panel.parent;
    }
}
