/*
 * Shows a grid of numbered cells and lets the player move a selection by keys or taps. Each cell's
 * value is split into tens and units digits, which pick a marker sprite and a label. setData
 * stores the count and values and resets scrolling through onEnter. handleInput moves
 * selectedIndex and sets targetY so that the selected row is centred, and paint draws the cells in
 * 75-pixel rows offset by the scroll. Confirming the selection sends a move for
 * RoomListScreen.lastRoom to the server; this happens through the centre option or by tapping the
 * already selected cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class GridScreen extends ChatScreen2 {
    private int count;
    private int[] values;
    int selectedIndex;
    /**
     * Cells are at least 70 pixels wide. For example, a 240-pixel screen gives 3 columns, and the
     * constructor then makes each one 80 wide.
     */
    private int columns = (GameCanvas.screenWidth / 70);
    private int rows;
    private int cellWidth;
    public static int lastIndex;

    public GridScreen() {
        this.cellWidth = GameCanvas.screenWidth / this.columns;
        this.centerOption = new ActionEntry(Strings.getSelect(), new CellSelectAction(this));
        this.leftOption = new ActionEntry("Update", new PurchaseAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new OpenScreenAction2(this));
    }

    public final void setData(int numItems, int[] config) {
        this.count = numItems;
        this.values = config;
        // rows counts only full rows, so paint loops to rows inclusive and skips indices at or
        // past count. For example, 10 items in 3 columns give rows 3, and row 3 holds only index
        // 9.
        this.rows = numItems / this.columns;
        onEnter();
    }

    public final void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        drawTitle(g, "Table");
        // Clips to the band between the header and 40 pixels above the bottom. onPaintExtra then
        // replaces the translation with the scroll offset, so cells are drawn in grid coordinates.
        g.setClip(this.scrollX, ScreenNavigator.headerBottom + 20, GameCanvas.screenWidth, (GameCanvas.screenHeight - ScreenNavigator.headerBottom) - 40);
        onPaintExtra(g);
        for (int row = 0; row <= this.rows; row++) {
            for (int col = 0; col < this.columns; col++) {
                // Indices run row by row, so the cell at row 2, column 1 in 3 columns is index 7.
                int index = (this.columns * row) + col;
                if (index < this.count) {
                    int frame = 0;
                    if (index == this.selectedIndex) {
                        frame = 1;
                    }
                    // The source offset frame × 49 picks the second frame of the cell sprite for
                    // the selected cell.
                    UiSprites.drawSpriteRegion(g, 22, 0, frame * 49, 36, 49, 0, (this.cellWidth / 2) + (this.cellWidth * col), (ScreenNavigator.headerBottom << 1) + 30 + (row * 75), 3);
                    TextRenderer.bodyFont.drawString(g, new StringBuffer(String.valueOf(index)).toString(), (this.cellWidth / 2) + (this.cellWidth * col), (ScreenNavigator.headerBottom << 1) + 55 + (row * 75), 2);
                    // The value splits into tens and units, so 47 gives {4, 7}. The marker offset
                    // is 32 when the units digit is 0, 16 when the two digits differ and 0 when
                    // they match. That makes 47 use 16, 40 use 32 and 44 use 0, and the units
                    // digit is drawn over the marker.
                    int[] digits = {this.values[index] / 10, this.values[index] % 10};
                    int clipOffset = 0;
                    if (digits[1] == 0) {
                        clipOffset = 32;
                    } else if (digits[1] != digits[0]) {
                        clipOffset = 16;
                    }
                    UiSprites.drawSpriteRegion(g, 15, 0, clipOffset, 16, 16, 0, (this.cellWidth / 2) + (this.cellWidth * col) + 28, (ScreenNavigator.headerBottom << 1) + 15 + (row * 75), 17);
                    TextRenderer.bodyFont.drawString(g, new StringBuffer(String.valueOf(digits[1])).toString(), (this.cellWidth / 2) + (this.cellWidth * col) + 29, (ScreenNavigator.headerBottom << 1) + 15 + (row * 75), 2);
                }
            }
        }
        // Restores a full-screen clip before the superclass paints its own parts.
        g.setClip(this.scrollX, this.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void handleInput(boolean[] arrowPressed, boolean[] arrowHeld, int[] softkeys) {
        super.handleInput(arrowPressed, arrowHeld, softkeys);
        updateScroll();
        // Keys 14 and 15 step the selection by one, clamped to 0 and count - 1.
        if (arrowPressed[14]) {
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }
        } else if (arrowPressed[15]) {
            this.selectedIndex++;
            if (this.selectedIndex > this.count - 1) {
                this.selectedIndex = this.count - 1;
            }
        }
        // Keys 12 and 13 step by a whole row, and a step that would leave the grid is undone. With
        // 3 columns and 10 cells, moving from 8 would reach 11, so the selection returns to 8.
        if (arrowPressed[12]) {
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
                this.selectedIndex += this.columns;
            }
        } else if (arrowPressed[13]) {
            this.selectedIndex += this.columns;
            if (this.selectedIndex > this.count - 1) {
                this.selectedIndex -= this.columns;
            }
        }
        // Centres the selected row in the space below the header: the row top (row × 75) minus
        // half of the height left after headerBottom + 85. For example, index 7 in 3 columns on a
        // 320-pixel screen with headerBottom 30 gives 150 - 102 = 48.
        this.targetY = ((this.selectedIndex / this.columns) * 75) - (((GameCanvas.screenHeight - (ScreenNavigator.headerBottom + 85)) / 2));
    }

    public final void onEnter() {
        // The scroll range is the height of rows × 75 minus the visible band, clamped to zero.
        // scrollY resets so that each setData starts at the top.
        this.maxScrollY = (75 * this.rows) - (GameCanvas.screenHeight - (ScreenNavigator.headerBottom + 115));
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public final void onPaintExtra(Graphics g) {
        // First undoes any translation already on the Graphics, so the scroll shift is absolute
        // rather than added to earlier translates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Maps a tap to a cell by adding scrollY to y and then dividing by the cell width and by 75. A
     * tap outside the grid or past the last cell selects nothing. A tap on the selected cell sends
     * the same move as CellSelectAction, and a tap on any other cell selects it. The superclass
     * receives every tap afterwards.
     */
    public final void handlePointer(int x, int y) {
        // -2: outside the grid, -1: the already selected cell was tapped
        int selected;
        int columns2 = this.columns;
        int cellWidth2 = this.cellWidth;
        int gridTop = ScreenNavigator.headerBottom << 1;
        int maxIndex = this.count - 1;
        int cy = y + this.scrollY;
        // Rows are tested up to rows + 1 so that the partial last row can be reached. With rows 3,
        // y may go up to gridTop + 300.
        if (cy < gridTop || cy > ((this.rows + 1) * 75) + gridTop || x < 0 || x > (columns2 * cellWidth2) + 0) {
            selected = -2;
        } else {
            int col = x / cellWidth2;
            int row = (cy - gridTop) / 75;
            int idx = (row * columns2) + col;
            if (idx < 0 || idx > maxIndex) {
                selected = -2;
            } else {
                selected = idx == this.selectedIndex ? -1 : idx;
            }
        }
        if (selected != -2) {
            if (selected == -1) {
                if (GameMenu.selectedGame == 5) {
                    ServerRequests.sendPlayerMoveFull((byte) RoomListScreen.lastRoom, (byte) this.selectedIndex);
                } else {
                    ServerRequests.sendPlayerMove((byte) RoomListScreen.lastRoom, (byte) this.selectedIndex);
                }
            } else {
                this.selectedIndex = selected;
            }
        }
        super.handlePointer(x, y);
    }
}
