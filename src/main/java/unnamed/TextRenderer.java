/*
 * Wraps a MIDP system font and a fixed colour so callers draw and measure text through one object.
 * A few shared instances exist, with many alias fields and methods pointing at the same objects.
 * Drawing maps the small align code to Graphics anchors, always anchored at the top, and measuring
 * goes straight to Font. wrapText splits text into lines that fit a pixel width, for multi-line
 * display.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A MIDP system font with its own colour. Align codes: 0 left, 1 right, 2 and 3 centred on x; y is
 * always the top of the text.
 */
public final class TextRenderer {

    /**
     * Light text on panels, soft keys and buttons.
     */
    public static final TextRenderer bodyFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    /**
     * Aliases are the same instance, not copies: every name shares one font and colour.
     */
    public static final TextRenderer BodyFont = bodyFont;
    public static final TextRenderer rulesFont = bodyFont;
    public static final TextRenderer centerFont = bodyFont;
    /**
     * Dark text on white boxes, bubbles and banners.
     */
    public static final TextRenderer labelFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static final TextRenderer LabelFont = labelFont;
    public static final TextRenderer NoteFont = labelFont;
    public static final TextRenderer smallFont = labelFont;
    public static final TextRenderer SmallFont = labelFont;
    /**
     * Larger text for titles, timers and board letters.
     */
    public static final TextRenderer titleFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);
    public static final TextRenderer TitleFont = titleFont;
    public static final TextRenderer CountFont = titleFont;
    /**
     * HUD scores and countdowns.
     */
    public static final TextRenderer scoreFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFEA00);
    public static final TextRenderer NumberFont = scoreFont;
    public static final TextRenderer numberFont = scoreFont;
    /**
     * Same colour as scoreFont, but plain weight.
     */
    public static final TextRenderer plainFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFEA00);
    /**
     * Avatar name labels, selected and not selected.
     */
    public static final TextRenderer highlightFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFEA00);
    public static final TextRenderer normalFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);

    private final Font font;
    private final int color;

    private TextRenderer(int style, int size, int color) {
        // Always the system face with the given style and size; the platform may return the
        // nearest font it has.
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int align) {
        // Font and colour are set on the shared Graphics on every call, so they stay in effect for
        // later drawing on g.
        g.setFont(this.font);
        g.setColor(this.color);
        // Example: align 0 gives TOP|LEFT, 1 gives TOP|RIGHT, and any other value, including 2 and
        // 3, gives TOP|HCENTER.
        g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final void drawText(Graphics g, String text, int x, int y, int align) {
        this.drawString(g, text, x, y, align);
    }

    public final void draw(Graphics g, String text, int x, int y, int align) {
        this.drawString(g, text, x, y, align);
    }

    /**
     * Draws characters from up to to, for text typed out one character at a time.
     */
    public final void drawPartial(String text, int from, int to, int x, int y, int align, Graphics g) {
        // substring throws if from is greater than to or to exceeds the text length, so callers
        // must keep 0 <= from <= to <= length.
        this.drawString(g, text.substring(from, to), x, y, align);
    }

    public final int stringWidth(String text) {
        return this.font.stringWidth(text);
    }

    public final int getWidth(String text) {
        return this.font.stringWidth(text);
    }

    public final int textWidth(String text) {
        return this.font.stringWidth(text);
    }

    public final int measure(String text) {
        return this.font.stringWidth(text);
    }

    public final int getHeight() {
        return this.font.getHeight();
    }

    public final int lineHeight() {
        return this.font.getHeight();
    }

    /**
     * System fonts need no glyphs loaded.
     */
    public final void preload() {
    }

    /**
     * Breaks at every '\n', keeping blank lines, then at the last space that keeps a line within
     * maxWidth. A word wider than maxWidth stays whole. Never returns an empty array.
     */
    public final String[] wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            // Each pass handles one paragraph: the text up to the next '\n', or the rest when none
            // is left.
            int end = text.indexOf('\n', start);
            String paragraph = end == -1 ? text.substring(start) : text.substring(start, end);
            int lineStart = 0;
            // The latest space seen in this paragraph; -1 means none yet.
            int lastSpace = -1;
            for (int i = 0; i < paragraph.length(); ++i) {
                if (paragraph.charAt(i) == ' ') {
                    lastSpace = i;
                }
                // A break happens only once a space lies after lineStart, so a long first word is
                // never split; the width runs from lineStart through the current character.
                // Example: with a maxWidth that fits "aa b" but not "aa bb", "aa bb" breaks at the
                // space at index 2, giving "aa" and then "bb".
                if (lastSpace > lineStart && this.font.substringWidth(paragraph, lineStart, i + 1 - lineStart) > maxWidth) {
                    lines.addElement(paragraph.substring(lineStart, lastSpace));
                    // The space itself is dropped; the next line starts after it.
                    lineStart = lastSpace + 1;
                }
            }
            // The remainder is always added, so an empty paragraph (as between two '\n') gives an
            // empty line, and the result has at least one element.
            lines.addElement(paragraph.substring(lineStart));
            if (end == -1) {
                break;
            }
            // A trailing '\n' leads to one more pass with an empty paragraph, adding a final blank
            // line.
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final String[] wrap(String text, int maxWidth) {
        return this.wrapText(text, maxWidth);
    }

    public final String[] splitLines(String text, int maxWidth) {
        return this.wrapText(text, maxWidth);
    }

    public final String[] splitText(String text, int maxWidth) {
        return this.wrapText(text, maxWidth);
    }

    public final String[] wrapLines(String text, int maxWidth) {
        return this.wrapText(text, maxWidth);
    }

    /**
     * The short name tag shown in the battle HUD. A system font draws any name as it is.
     */
    public static String formatName(String name) {
        // Returns the name unchanged, so null in gives null out.
        return name;
    }

    public static String abbreviate(String name) {
        return formatName(name);
    }
}
