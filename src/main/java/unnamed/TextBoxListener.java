/*
 * Copies text from a system TextBox back into its TextInputField when the user confirms. Whatever
 * the command, the login form is laid out again and the field is finished before the display
 * switches back.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameCanvas;
import main.MainMidlet;

/**
 * Handles commands from the TextBox that edits an TextInputField. Every command returns the display to
 * GameCanvas.
 */
final class TextBoxListener
  implements CommandListener
{
  private TextInputField field;
  private final TextBox textBox;

  TextBoxListener(TextInputField field, TextBox textBox)
  {
    this.field = field;
    this.textBox = textBox;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Commands are told apart by their label, so only a command whose label equals Strings.getOk()
    // copies the text; any other command leaves the field's text unchanged.
    if (command.getLabel().equals(Strings.getOk()))
    {
      this.field.setText(this.textBox.getString());
      // A field in mode 2 is reset straight after taking the new text.
      if (TextInputField.getMode(this.field) == 2)
        TextInputField.reset(this.field);
    }
    LoginScreen.layoutForm();
    this.field.finish();
    Display.getDisplay(MainMidlet.instance).setCurrent(GameCanvas.instance);
  }
}
