/*
 * A 37-key, four-row typing keypad built on Overlay: printable keys send their own character code,
 * while '[', ']' and the last-row 'o' send the soft-key and fire codes.
 */
package main;

/**
 * The chat screen's typing keypad: letters go through keyPressed to the chat box, and the last
 * row holds the soft keys and fire (send).
 */
public class ChatOverlay extends Overlay {

    public ChatOverlay() {
        labels = "qwertyuiopasdfghjkl?zxcvbnm.,![  o  ]";
        columns = 10;
        panelHeight = 96;
        codes = new int[labels.length()];
        for (int i = 0; i < codes.length; i++) {
            // The i > 30 test keeps the letter o at index 8 a plain character; the spaces in the
            // last row send 32.
            codes[i] = labels.charAt(i) == '[' ? -6 : labels.charAt(i) == ']' ? -7 : labels.charAt(i) == 'o' && i > 30 ? -5 : labels.charAt(i);
        }
    }
}
