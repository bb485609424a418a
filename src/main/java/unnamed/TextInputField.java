/*
 * A single-line text field entity that collects typed characters up to a length limit, masks them
 * in password mode and draws them with a blinking caret. Characters arrive through handleKey
 * (gated by enabled) or onKey, and both go through insert, which keeps maxLength and the
 * digits-only rule; setText and setMaxLength cut the text instead. activate hands editing to a
 * platform TextBox whose listener depends on chatBox. update drives the caret blink counter and
 * opens that editor after a tap or, for the chat box on touch screens, whenever the box becomes
 * visible.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.MainMidlet;

/**
 * One-line text entry, and also the shared chat box of DialogController. Modes: 0 any text, 1
 * digits only, 2 password (drawn as '*'). Key codes of 32 and up are typed characters; key 16 opens
 * the phone's own TextBox editor.
 */
public class TextInputField extends Entity {
    /**
     * Starts empty; insert and deleteLast rebuild it one character at a time.
     */
    private String text = "";
    private int maxLength;
    private int mode;
    /**
     * True for the chat box, whose editor reports to TextBoxCommandListener.
     */
    private boolean chatBox;
    /**
     * Gates handleKey.
     */
    public boolean enabled;
    /**
     * Set while the chat box has the chat focus.
     */
    public boolean armed;
    /**
     * Counts update calls; bit 3 (value 8) flips every 8 frames, so the caret shows for 8 frames
     * and hides for 8.
     */
    private int blinkTicks;

    /**
     * The chat box. Its visible flag asks update to open the editor on touch devices.
     */
    public TextInputField() {
        this("", 100, 0);
        this.chatBox = true;
        // Starts hidden; update opens the editor only while visible, so it stays closed until the
        // box is shown.
        this.hide();
        this.primaryAction = new ActionEntry(Strings.getClear(), new BackAction8(this));
    }

    public TextInputField(String text, int maxLength, int mode) {
        this.maxLength = maxLength;
        this.mode = mode;
        this.setText(text);
        this.primaryAction = new ActionEntry(Strings.getClear(), new ResetAction(this));
    }

    public String getText() {
        return this.text;
    }

    /**
     * Cuts the text to maxLength.
     */
    public void setText(String text) {
        // Example: maxLength 4 and "abcdef" keep "abcd"; a shorter text is kept as given.
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
    }

    public void setValue(String text) {
        this.setText(text);
    }

    public void clear() {
        this.text = "";
    }

    /**
     * A new round: the field starts empty.
     */
    public void refresh() {
        this.clear();
    }

    public void setInputMode(int mode) {
        this.mode = mode;
    }

    public void setConstraints(int mode) {
        this.mode = mode;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Re-applies the cut, so a lowered limit shortens the current text at once.
        this.setText(this.text);
    }

    public void deleteLast() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
    }

    public void clearText() {
        this.deleteLast();
    }

    public void close() {
        this.deleteLast();
    }

    /**
     * Called when the editor closes; the caret shows again at once.
     */
    public void finish() {
        this.blinkTicks = 0;
    }

    static int getMode(TextInputField field) {
        return field.mode;
    }

    /**
     * Nothing to redo: paint masks a password as it draws.
     */
    static void reset(TextInputField field) {
    }

    /**
     * Appends a typed character; mode 1 takes digits only.
     */
    private void insert(int keyCode) {
        // A full field drops the key silently; in mode 1 a letter is dropped even when there is
        // room.
        if (this.text.length() < this.maxLength && (this.mode != 1 || (keyCode >= '0' && keyCode <= '9'))) {
            this.text = this.text + (char) keyCode;
        }
    }

    public void handleKey(int keyCode) {
        // Codes below 32, such as the navigation and soft keys, are ignored here.
        if (this.enabled && keyCode >= 32) {
            this.insert(keyCode);
        }
    }

    /**
     * Returns true for keys it does not use, so focus can move and the soft keys still work.
     */
    public boolean onKey(int key) {
        if (key >= 32) {
            this.insert(key);
            return false;
        }
        return true;
    }

    /**
     * Shows the phone's TextBox editor with OK and Cancel.
     */
    public void activate() {
        // The editor's capacity is capped at 500 characters even when maxLength is larger; mode 2
        // maps to PASSWORD, so the platform masks the input as well.
        TextBox textBox = new TextBox("", null, Math.min(this.maxLength, 500), this.mode == 1 ? TextField.NUMERIC : this.mode == 2 ? TextField.PASSWORD : TextField.ANY);
        textBox.setString(this.text);
        textBox.addCommand(new Command(Strings.getOk(), Command.OK, 1));
        textBox.addCommand(new Command(Strings.getCancel(), Command.CANCEL, 1));
        // The chat box reports to TextBoxCommandListener and every other field to TextBoxListener;
        // both get the field and the box.
        textBox.setCommandListener(this.chatBox ? (CommandListener) new TextBoxCommandListener(this, textBox) : new TextBoxListener(this, textBox));
        Display.getDisplay(MainMidlet.instance).setCurrent(textBox);
    }

    public void paint(Graphics g) {
        String shown = this.text;
        if (this.mode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < this.text.length(); ++i) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // The start is dropped until the end fits, so the caret stays in view.
        while (shown.length() > 0 && TextRenderer.labelFont.stringWidth(shown) > this.width - 6) {
            shown = shown.substring(1);
        }
        g.setColor(0xffffff);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(0x1d3cf0);
        g.drawRect(this.x, this.y, this.width, this.height);
        // Centres the font's line height vertically inside the box.
        int textY = this.y + (this.height - TextRenderer.labelFont.getHeight()) / 2;
        TextRenderer.labelFont.drawString(g, shown, this.x + 3, textY, 0);
        // The caret is drawn only for the chat box or when checkOwner holds, and only while bit 3
        // of blinkTicks is clear.
        if ((this.chatBox || this.checkOwner()) && (this.blinkTicks & 8) == 0) {
            // It sits right after the last shown character, which the trimming above keeps inside
            // the box.
            int caretX = this.x + 3 + TextRenderer.labelFont.stringWidth(shown);
            g.setColor(0);
            g.drawLine(caretX, textY, caretX, textY + TextRenderer.labelFont.getHeight() - 1);
        }
    }

    public void update() {
        ++this.blinkTicks;
        // A tap on the focused field (ChatScreen2 sets pressed) opens the phone's editor.
        if (this.pressed) {
            this.pressed = false;
            this.activate();
        }
        // Hiding first means the editor opens once per showing rather than on every frame.
        if (this.chatBox && this.visible && GameCanvas.instance.hasPointerEvents()) {
            this.hide();
            this.activate();
        }
    }
}
