/*
 * Draws a grid of keys across the bottom panelHeight pixels of the canvas and turns a released tap
 * inside that strip into a press and release of the tapped key's code. paint and update share one
 * layout: columns keys per row, and as many rows as codes needs, each row panelHeight divided by
 * that row count tall. Subclasses change only labels, codes, columns and panelHeight, and labels
 * must be at least as long as codes, because paint reads one label per code.
 */
package main;

import javax.microedition.lcdui.Graphics;

/**
 * On-screen keypad docked at the bottom of the canvas for touch phones. Its height is taken off
 * the screens' height (GameCanvas.updateOverlayLayout), and a tap on one of its keys is pressed
 * and released as that key's code.
 */
public class Overlay {
    public int panelHeight = 30;
    protected int columns = 7;
    /** Left soft, left, up, fire, down, right, right soft. */
    protected int[] codes = {-6, -3, -1, -5, -2, -4, -7};
    protected String labels = "[<^o v>]";

    public void paint(Graphics g) {
        int width = GameCanvas.getInstance().getWidth();
        int top = GameCanvas.getInstance().getHeight() - panelHeight;
        int keyWidth = width / columns;
        // The row count is codes.length / columns rounded up: 7 keys in 7 columns give one
        // 30-pixel row, and 37 keys in 10 columns give four rows of 96 / 4 = 24.
        int keyHeight = panelHeight / ((codes.length + columns - 1) / columns);
        // The canvas clip stops at the screens' height, so it is opened to the whole canvas first.
        g.setClip(0, 0, width, GameCanvas.getInstance().getHeight());
        g.setColor(0x202020);
        g.fillRect(0, top, width, panelHeight);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < codes.length; i++) {
            int x = i % columns * keyWidth;
            int y = top + i / columns * keyHeight;
            g.drawRect(x, y, keyWidth - 1, keyHeight - 1);
            g.drawChar(labels.charAt(i), x + keyWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void update() {
        GameCanvas canvas = GameCanvas.getInstance();
        int top = canvas.getHeight() - panelHeight;
        if (GameCanvas.pointerUp && GameCanvas.pointerY >= top) {
            // The tap is cleared before the index check, so a tap on the empty end of the last row
            // is consumed as well.
            GameCanvas.pointerUp = false;
            int keyHeight = panelHeight / ((codes.length + columns - 1) / columns);
            // The row comes from the pointer's height and the column from its x scaled to columns:
            // with 10 columns on a 240-wide canvas and 24-pixel rows, a tap at x 130 that is 30
            // pixels into the panel gives 1 * 10 + 1300 / 240 = 15.
            int i = (GameCanvas.pointerY - top) / keyHeight * columns + GameCanvas.pointerX * columns / canvas.getWidth();
            if (i < codes.length) {
                // The release follows straight after the press, so the tapped key is not left
                // down.
                canvas.keyPressed(codes[i]);
                canvas.keyReleased(codes[i]);
            }
        }
    }
}
