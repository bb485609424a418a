/*
 * Handles the commands of a native TextBox used for text entry. Only a command whose label equals
 * Strings.getOk() copies the typed text into the owning field; any other command discards it.
 * Either way the login form is laid out again, the field is hidden and the game canvas is shown
 * again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameCanvas;
import main.MainMidlet;
import main.ScreenNavigator;

final class TextBoxCommandListener
        implements CommandListener {

    private TextInputField owner;
    private final TextBox textBox;

    TextBoxCommandListener(TextInputField owner, TextBox textBox) {
        this.owner = owner;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {

        if(command.getLabel().equals(Strings.getOk())) {

            this.owner.setValue(this.textBox.getString());
        }

        LoginScreen.layoutForm();
        owner.hide();
        // The canvas is made current again before the dialog's sendEntry handler runs for a
        // ChoiceScreen or MapScreen.
        Display.getDisplay(MainMidlet.instance).setCurrent(GameCanvas.instance);

        // On a ChoiceScreen or a MapScreen the dialog's send entry then runs, even after a command
        // other than OK.
        if(ScreenNavigator.currentScreen instanceof ChoiceScreen || ScreenNavigator.currentScreen instanceof MapScreen) {

            DialogController.getInstance().sendEntry.handler.execute();
        }
    }
}
