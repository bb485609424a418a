/*
 * Copies a message's fields into two arrays and leaves original as given; in display the first
 * field gets a FROM: prefix and the third is cut to its first wrapped line. An array shorter than
 * three throws.
 */
package unnamed;

public final class MessageList {

    public String[] original;
    public String[] display;

    public MessageList(String[] array) {

        original = new String[array.length];
        display = new String[array.length];

        for(int i = 0; i < original.length; i++) {

            original[i] = array[i];
            display[i] = array[i];
        }

        display[0] = new StringBuffer().append("FROM: ").append(display[0]).toString();
        // Wraps to the panel width minus 90 pixels and keeps only the first line.
        display[2] = TextRenderer.labelFont.wrapText(display[2], ChatScreen2.panelWidth - 90)[0];
    }
}
