/*
 * Small drawing helpers that screens share: a two-tone strip 12 pixels wide, a one-pixel outline
 * with cut corners, a theme colour lookup, and a hit test for the soft-key band at the bottom.
 * Theme colours come from a table built in the static block and indexed by the static themeIndex;
 * the outline draws in whatever colour the Graphics already has.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class ThemeDraw {
    public static int rowMargin;
    private static int themeIndex = 2;
    private static int[][] palettes;

    /**
     * Fills a strip 12 pixels wide, 2 pixels in from posX and posY: the body colour over height-3
     * rows, then the top colour over the upper (height>>1)-2 rows; for height 20 that is 17 rows
     * and 8 rows.
     */
    public static void drawShadedBox(Graphics graphics, int posX, int posY,
        int width, int height, int topColor, int bodyColor) {
        graphics.setColor(bodyColor);
        graphics.fillRect(posX + 2, posY + 2, 12, height - 3);
        graphics.setColor(topColor);
        graphics.fillRect(posX + 2, posY + 2, 12, (height >> 1) - 2);
    }

    public static void drawRoundedFrame(Graphics graphics, int posX, int posY,
        int width, int height) {
        // Adding one puts the right edge at posX+width of the caller's value; for width 10 the
        // right edge is at posX+10 and the top edge runs from posX+2 to posX+8.
        width++;
        height++;
        graphics.fillRect(posX + 2, posY, width - 4, 1);
        graphics.fillRect(posX + 2, posY + height - 1, width - 4, 1);
        graphics.fillRect(posX, posY + 2, 1, height - 4);
        graphics.fillRect(posX + width - 1, posY + 2, 1, height - 4);
        // One pixel in from each corner, a single dot joins the edges, which stop 2 pixels short,
        // into a rounded outline.
        graphics.fillRect(posX + 1, posY + 1, 1, 1);
        graphics.fillRect(posX + 1, posY + height - 2, 1, 1);
        graphics.fillRect(posX + width - 2, posY + 1, 1, 1);
        graphics.fillRect(posX + width - 2, posY + height - 2, 1, 1);
    }

    public static int getPaletteColor(int colorIndex) {
        // palettes[0] is palette1, so the start themeIndex of 2 reads palette3; colorIndex must be
        // 0 to 2.
        return palettes[themeIndex][colorIndex];
    }

    // Returns the zone code of a point in the bottom row (left, middle, right third); -1 outside it.
    public static int getZoneId(int x, int y) {
        // rowMargin sets the band height, so with rowMargin 0 only y equal to screenHeight
        // matches; a negative x falls through to -1.
        if (y >= (GameCanvas.screenHeight - rowMargin)
                && y <= GameCanvas.screenHeight) {
            if (x >= 0 && x < GameCanvas.thirdWidth) {
                return 10;
            }
            if (x >= GameCanvas.thirdWidth
                    && x < GameCanvas.twoThirdsWidth) {
                return 9;
            }
            if (x >= GameCanvas.twoThirdsWidth) {
                return 11;
            }
        }
        return -1;
    }

    static {
        int[] palette0 = { 13959124, 11730610, 52224 };
        int[] palette1 = { 10542066, 5618661, 3057109 };
        int[] palette2 = { 10857471, 6055423, 3555561 };
        int[] palette3 = { 10398710, 12632256, 6584555 };
        int[] palette4 = { 16769186, 16765835, 16762482 };
        int[] palette5 = { 10547916, 5629347, 2603638 };
        // The order of the rows decides which palette each themeIndex picks.
        palettes = (new int[][] { palette1, palette2, palette3, palette4, palette5 });
        String[] themeNames = { "Xanh", "Xanh ngọc", "Tím", "Cam", "Xanh chuối" };
    }
}
