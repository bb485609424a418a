/*
 * A five-column emoticon picker drawn on top of its parent screen. A static block loads the
 * emoticon strip and eighteen numbered images once, when the class initializes, and getInstance
 * creates one shared panel on first use and reuses it after that. Pointer taps and keys move the
 * static selected index, and the select action reads that index through selectedIndex() to send
 * the matching emoticon. parent must be set before painting or closing, because paint draws parent
 * first and both the back and select actions return to it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class EmoticonPanel
        extends ChatScreen2 {

    private static EmoticonPanel instance;
    public static SpriteStrip emoticons;
    public static Image[] images;
    public ChatScreen2 parent;
    /**
     * Static, so the highlighted cell survives between openings; key handling keeps it within 0 to
     * cellCount - 1.
     */
    private static int selected = 0;
    /**
     * 25 cells, five per row, which gives a 5 by 5 grid; the wrap and clamp limits below use this
     * count.
     */
    private static int cellCount = 25;
    private static int cellSize = 20;
    /**
     * While true, a tap outside the grid does not close the panel; every pointer release resets
     * it.
     */
    public boolean changed;

    static {

        // The name lookups below follow the reload of the /icon bank, and ResourceBank.current is
        // set to null once every image has been fetched.
        ResourceBank.reload("/icon");
        // paint draws frame indices 0 through cellCount - 1 from this strip.
        emoticons = new SpriteStrip(ResourceBank.getImage("emoticon"), 18, 18);
        images = new Image[18];
        images[0] = ResourceBank.getImage("1");
        images[1] = ResourceBank.getImage("2");
        images[2] = ResourceBank.getImage("3");
        images[3] = ResourceBank.getImage("4");
        images[4] = ResourceBank.getImage("5");
        images[5] = ResourceBank.getImage("6");
        images[6] = ResourceBank.getImage("7");
        images[7] = ResourceBank.getImage("8");
        images[8] = ResourceBank.getImage("9");
        images[9] = ResourceBank.getImage("10");
        images[10] = ResourceBank.getImage("11");
        images[11] = ResourceBank.getImage("12");
        images[12] = ResourceBank.getImage("13");
        images[13] = ResourceBank.getImage("14");
        images[14] = ResourceBank.getImage("15");
        images[15] = ResourceBank.getImage("16");
        images[16] = ResourceBank.getImage("17");
        images[17] = ResourceBank.getImage("18");
        ResourceBank.current = null;
    }

    public static EmoticonPanel getInstance() {

        if(instance == null) {

            instance = new EmoticonPanel();
        }

        return instance;
    }

    public EmoticonPanel() {

        // A single select action backs both the centre and the left soft keys, so either key sends
        // the highlighted emoticon.
        final EmoticonSelectAction selectAction = new EmoticonSelectAction(this);
        this.centerOption = new ActionEntry("", selectAction);
        this.leftOption = new ActionEntry(Strings.getSelect(), selectAction);
        this.rightOption = new ActionEntry(Strings.getClose(), new EmoticonBackAction(this));
    }

    public final void handleInput(boolean[] pressed, boolean[] held, int[] codes) {

        super.handleInput(pressed, held, codes);

        if(GameCanvas.pointerUp) {

            // Grid hit test: with cellSize 20 the grid is 100 pixels square, and its top lies 8 +
            // 6 × 20 = 128 pixels above the screen bottom.
            if(GameCanvas.isPointerInRect(0, GameCanvas.screenHeight - 8 - 6 * cellSize, 5 * cellSize, 5 * cellSize)) {

                int gridTop = GameCanvas.screenHeight - 8 - 6 * cellSize;
                // The index is row × 5 + column, so a tap in row 2, column 3 gives 13.
                int index = GameCanvas.pointerRow(gridTop, cellSize) * 5 + GameCanvas.pointerColumn(0, cellSize);

                // A second tap on the same cell sends it.
                if(selected == index) {

                    this.centerOption.handler.execute();
                }

                // selected is updated after the comparison, so the first tap on a cell only
                // highlights it and the second sends it.
                selected = index;

            } else  if(!changed) {

                // A tap outside the grid runs the close action, unless changed is set.
                this.rightOption.handler.execute();
            }

            // changed is cleared on every release, so it holds back closing for one tap only.
            changed = false;
        }

        if(pressed[12]) {

            // Key 12 moves up a row; from the top row it clamps to cell 0 and does not keep the
            // column, so 3 becomes 0.
            selected -= 5;

            if(selected < 0) {

                selected = 0;
            }

            // Each branch returns, so each call handles only the first of keys 12, 14, 15 and 13
            // that is pressed.
            return;
        }

        if(pressed[14]) {
            // Cleared as the list screens do, or the navigator also takes left and right as a
            // change of screen and the panel closes.
            GameCanvas.pressedKeys[14] = false;
            --selected;

            if(selected < 0) {

                // Wraps from the first cell to the last, so 0 becomes 24.
                selected = cellCount - 1;
            }

            return;
        }

        if(pressed[15]) {
            GameCanvas.pressedKeys[15] = false;
            ++selected;

            if(selected > cellCount - 1) {

                // Wraps from the last cell back to the first, so 24 becomes 0.
                selected = 0;
            }

            return;
        }

        if(pressed[13]) {

            // Moves down a row and clamps past the end, so 22 + 5 = 27 becomes 24.
            if((selected += 5) > cellCount - 1) {

                selected = cellCount - 1;
            }
        }
    }

    public final void paint(Graphics graphics) {

        // The parent is painted first so the panel lies over it; a null parent throws here.
        this.parent.paint(graphics);

        int i;

        graphics.setColor(10359040);
        // The outer frame is 108 by 107 and the inner fill 104 by 103 when cellSize is 20.
        graphics.fillRect(0, GameCanvas.screenHeight - 12 - 6 * cellSize, 5 * cellSize + 8, 5 * cellSize + 7);
        graphics.setColor(13795339);
        graphics.fillRect(2, GameCanvas.screenHeight - 10 - 6 * cellSize, 5 * cellSize + 4, 5 * cellSize + 3);
        // Every drawing call after this one, up to the end of paint, is relative to the grid's
        // corner.
        graphics.translate(3, GameCanvas.screenHeight - 9 - 6 * cellSize);
        graphics.setColor(10359040);
        // Highlight for the selected cell: cell 7 is column 2, row 1, so a 21-pixel square at x
        // 40, y 20.
        graphics.fillRect(selected % 5 * cellSize, selected / 5 * cellSize, cellSize + 1, cellSize + 1);

        for(i = 0; i < cellCount; ++i) {

            // Each emoticon is drawn 2 pixels inside its cell.
            emoticons.drawFrame(i, 2 + i % 5 * cellSize, 2 + i / 5 * cellSize, 0, graphics);
        }

        super.paint(graphics);
    }

    static int selectedIndex() {

        return selected;
    }
}
