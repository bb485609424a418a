/*
 * Shows letter tiles in pages of nine, three to a row, next to a text field for typing a word. The
 * constructor fills page 0 and focuses the field. Next pages through the letter table with
 * nextPage, and Select submits either the field text or the chosen tile. handleInput keeps the
 * right soft key label in step with the field, and on an empty field key 18 leaves for the main
 * menu. paint draws the tiles, a highlight that follows the selection, the field hint and that
 * label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.ScreenNavigator;

public final class WordBankScreen extends ItemGridScreen {
    /**
     * Tiles are taken nine at a time by page: page 0 is A to I, page 1 is J to R, and page 2 is S
     * to Z plus the blank entry.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "", "NEW", "WOD", "RZ"};
    public TextInputField answerField = new TextInputField("", 20, 0);
    public int hintCount;
    public int revealCount;
    public int score;
    private boolean showsBack = false;
    /**
     * Static. While it is false, paint draws the right soft key label itself. SubmitLetterAction
     * sets it after a tile is chosen.
     */
    public static boolean wrongAnswer = false;
    private PanelFrame[] tiles;
    int page;
    static Image background;
    private int tileSize = 50;
    private int rowCount;
    private int columnCount;

    static {
        try {
            background = ResourceBank.getImage("af0");
        } catch (Exception e) {
        }
    }

    public WordBankScreen() {
        this.iconOne = new PanelFrame(1, 0);
        this.statusText = "WORD BANK";
        this.leftOption = new ActionEntry(Strings.getNext(), new NextPageAction2(this));
        this.centerOption = new ActionEntry(Strings.getSelect(), new SubmitLetterAction(this));
        // The field is 140 by 20, centred horizontally 40 pixels above the bottom of the screen.
        // handleInput repositions it on every tick.
        this.answerField.setBounds((GameCanvas.screenWidth / 2) - 70, (GameCanvas.screenHeight - 40) + this.scrollY, 140, 20);
        addItem(this.answerField);
        selectItem(this.answerField);
        this.panelX = this.halfPanelWidth;
        this.page = 0;
        for (int i = 0; i < 9; i++) {
            this.subItems.addElement(LETTERS[i]);
        }
        // One tile frame per item, with the style cycling by index modulo 6.
        this.tiles = new PanelFrame[this.subItems.size()];
        for (int i2 = 0; i2 < this.subItems.size(); i2++) {
            this.tiles[i2] = new PanelFrame(0, i2 % 6);
        }
        onEnter();
    }

    /**
     * Moves to the next page, wrapping from 2 back to 0. It also clears the field and the
     * selection and rebuilds the nine items and their tiles. Every page holds nine items, so the
     * rowCount set by onEnter still fits.
     */
    public final void nextPage() {
        this.panelX = this.halfPanelWidth;
        this.answerField.clear();
        this.subItems.removeAllElements();
        this.tiles = null;
        this.page++;
        this.selected = 0;
        if (this.page > 2) {
            this.page = 0;
        }
        if (this.page == 3) {
            this.selected = 0;
            for (int i = 0; i < 3; i++) {
                this.subItems.addElement(LETTERS[i + (this.page * 9)]);
            }
        } else {
            for (int i2 = 0; i2 < 9; i2++) {
                this.subItems.addElement(LETTERS[i2 + (this.page * 9)]);
            }
        }
        this.tiles = new PanelFrame[this.subItems.size()];
        for (int i3 = 0; i3 < this.subItems.size(); i3++) {
            this.tiles[i3] = new PanelFrame(0, i3 % 7);
        }
    }

    public final void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        int frameSpacing = this.frameHeight;
        this.bottomY = this.panelHeight - 20;
        g.setClip(this.panelX, this.panelY + 10, this.panelWidth, this.bottomY);
        onPaintExtra(g);
        this.iconTwo.paint(g, this.animY, this.trayY);
        // rowCount and columnCount come from onEnter, so paint draws nothing until onEnter has
        // run.
        for (int row = 0; row < this.rowCount; row++) {
            for (int col = 0; col < this.columnCount; col++) {
                int index = (row * 3) + col;
                if (index < this.subItems.size()) {
                    // The middle column is centred on the panel. Column 0 sits midway between the
                    // panel's left edge and the middle tile, and column 2 mirrors it on the right.
                    // With halfPanelWidth 100 and tileSize 50, the centres fall at offsets 37, 100
                    // and 162.
                    int cx = this.panelX + this.halfPanelWidth;
                    if (col == 0) {
                        cx = this.panelX + ((this.halfPanelWidth - (this.tileSize / 2)) / 2);
                    }
                    if (col == 2) {
                        cx = this.panelX + this.halfPanelWidth + ((this.halfPanelWidth + (this.tileSize / 2)) / 2);
                    }
                    int cy = (this.panelY + 2) + this.bottomBarHeight + (frameSpacing * row);
                    // The selected tile sets animTargetY to its x centre and trayTargetY to its y
                    // centre, while the highlight iconTwo is painted at animY and trayY.
                    if (this.selected == index) {
                        this.animTargetY = cx;
                        this.trayTargetY = cy + (this.tileSize / 2);
                    }
                    this.tiles[index % 6].paint(g, cx, cy + (this.tileSize / 2));
                    String label = this.subItems.elementAt(index).toString();
                    TextRenderer.titleFont.drawString(g, label, cx, cy + 12, 2);
                }
            }
        }
        super.paint(g);
        // The field's own action reads Back while the field is empty and Clear once it has text.
        if (this.answerField.getText().equals("")) {
            this.answerField.primaryAction.label = Strings.getBack();
        } else {
            this.answerField.primaryAction.label = Strings.getClear();
        }
        if (!wrongAnswer) {
            String softKeyLabel = showsBack ? Strings.getBack() : Strings.getClear();
            TextRenderer.bodyFont.drawString(g, softKeyLabel, GameCanvas.screenWidth - 4, (GameCanvas.screenHeight - 12) - (TextRenderer.bodyFont.getHeight() >> 1), 1);
        }
        // Shows a "Word Search" placeholder in the empty field unless a menu or modal is open.
        if (this.answerField.getText().equals("") && !ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
            TextRenderer.labelFont.drawString(g, "Word Search", this.answerField.x + 70, this.answerField.y + 2, 2);
        }
        if (ChatScreen2.modalOpen) {
            LayoutHelper.reset();
        }
    }

    public final void onEnter() {
        this.columnCount = 3;
        // rowCount is size / 3 rounded up, so 9 items give 3 rows and 7 give 3 as well. The scroll
        // range is those rows' height minus bottomY plus 20, clamped to zero.
        this.rowCount = (this.subItems.size() / 3) + (this.subItems.size() % 3 == 0 ? 0 : 1);
        this.maxScrollY = (this.rowCount * this.frameHeight) - this.bottomY;
        this.maxScrollY += 20;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public final void handleInput(boolean[] arrowPressed, boolean[] arrowHeld, int[] softkeys) {
        // On an empty field the right soft key reads Back: it leaves for the main menu.
        if (arrowPressed[18] && this.answerField.getText().length() == 0 && !ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
            // The key flag is cleared so that no later handler acts on the same press.
            arrowPressed[18] = false;
            ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
            return;
        }
        super.handleInput(arrowPressed, arrowHeld, softkeys);
        // Sets the soft key label to Back while the field is empty and to Clear once it has text.
        // showsBack records which label was set last, so the label is only rewritten when it
        // changes.
        if (this.answerField.getText().length() == 0 && (!this.showsBack || Strings.clearLabels[1].compareTo(Strings.getBack()) != 0)) {
            Strings.clearLabels[1] = Strings.getBack();
            this.showsBack = true;
        } else if (this.showsBack && this.answerField.getText().length() != 0) {
            Strings.clearLabels[1] = Strings.getClear();
            this.showsBack = false;
        }
        ChatScreen2.updateTimeout();
        // The field follows centerX on every tick, so it stays centred if the screen size changes.
        this.answerField.setBounds(GameCanvas.centerX - 70, GameCanvas.screenHeight - 40, 140, 20);
        updatePanelX();
    }
}
