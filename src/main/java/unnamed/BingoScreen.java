/*
 * Runs a round in which the player types a 4- or 5-digit number into inputField, and
 * SendNumberAction sends it. setColumns sets the column layout and prebuilds two row images. paint
 * draws the countdown, then a header (column titles, or the static numberLabels), then each
 * DigitBuffer in VectorRegistry.bingoRows as a row image with its digits. handleInput scrolls 20
 * px per pass while an up or down key is set, counts secondsLeft down once a second while
 * currentLabels is null, and updates particles and the shared timeout. setColumns must run before
 * paint, because paint reads columnX, columnOffsets and the row images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.ScreenNavigator;

public final class BingoScreen extends ChatScreen2
{
    public TextInputField inputField;
    /**
     * X centres of the three column titles, filled by setColumns.
     */
    private int[] columnX;
    /**
     * X position of each digit cell inside a row image, one per drawn column. Its length is
     * columnCount - 1, so 6 entries for 4 digits and 7 for 5.
     */
    private int[] columnOffsets;
    private String[] columnTitles;
    /**
     * The character at index columnCount - 1 of each row's digits is not drawn. When it is '1' the
     * row uses cellOnImage.
     */
    public int columnCount;
    /**
     * Number of rows that fit between the header and the input field. Here it is only computed and
     * printed.
     */
    private int maxRows;
    /**
     * Y just below the label lines, recorded by paint. activateMenuItem spawns particles at this
     * y.
     */
    private int rowY;
    /**
     * Off-state row image, built from sprite frame 1. Both images are static and are rebuilt on
     * each setColumns.
     */
    private static Image cellOffImage;
    /**
     * On-state row image, built from sprite frame 0.
     */
    private static Image cellOnImage;
    /**
     * Lines drawn one per 20 px in place of the column titles while currentLabels is non-null.
     */
    public static String[] numberLabels;
    /**
     * In this class only tested for null. Non-null switches the header to numberLabels and stops
     * the countdown.
     */
    public static String currentLabels;
    public static String currentMessage2;
    /**
     * Requested scroll, kept in 0..maxScrollY and copied into targetY on every input pass.
     */
    public int scrollPosition;
    public int secondsLeft;
    /**
     * Start of the current one-second tick. Zero means the countdown has not started.
     */
    public long lastTimeMillis;
    private long nowMillis;
    
    public BingoScreen() {
        this.inputField = new TextInputField("", 4, 1);
        this.columnX = new int[3];
        this.columnTitles = new String[] { "Number", "NumR", "PosR" };
        // Screens narrower than 200 px get shorter titles for the two right columns.
        if (GameCanvas.screenWidth < 200) {
            this.columnTitles = new String[] { "Number", "NR", "PR" };
        }
        // The field is 140 px wide, centered (screenWidth / 2 - 70), and sits 45 px above the
        // bottom, offset by scrollY.
        this.inputField.setBounds(GameCanvas.screenWidth / 2 - 70, GameCanvas.screenHeight - 45 + this.scrollY, 140, 20);
        this.addItem(this.inputField);
        this.selectItem(this.inputField);
        this.centerOption = new ActionEntry("Send", new SendNumberAction(this));
        this.leftOption = new ActionEntry("Back", new ConfirmExitMenuAction(this));
        // Example: screenHeight 320 and headerBottom 20 give (320 - 60 - 22 - 45) / 24 - 1 = 193 /
        // 24 - 1 = 7 rows.
        this.maxRows = (GameCanvas.screenHeight - ScreenNavigator.headerBottom * 3 - 22 - 45) / 24 - 1;
        System.out.println(new StringBuffer("max=").append(this.maxRows).toString());
    }
    
    /**
     * columnCount becomes digitCount + 3. Only 4 and 5 build columnX and columnOffsets, so one of them must
     * be set before painting or building row images.
     */
    public void setColumns(final int digitCount) {
        this.columnCount = 3 + digitCount;
        if (digitCount == 4) {
            // Example for a 240 px screen: cellWidth = 219 / 6 = 36 and remainder = 3. That gives
            // columnX = 79, 169, 212, and offsets 29, 51, 73, 95, 152, 195, with the four digit
            // cells 22 px apart.
            final int cellWidth = (GameCanvas.screenWidth - 3 * 7) / 6;
            final int remainder = (GameCanvas.screenWidth - 3 * 7) % 6;
            this.columnX[0] = 7 + (cellWidth << 1);
            this.columnX[1] = 7 + cellWidth * 5 - cellWidth / 2 + remainder / 4;
            this.columnX[2] = 7 + this.columnX[1] + cellWidth + remainder / 4;
            this.columnOffsets = new int[6];
            this.columnOffsets[0] = this.columnX[0] - 20 - 7 - 23;
            this.columnOffsets[1] = this.columnOffsets[0] + 22;
            this.columnOffsets[2] = this.columnOffsets[1] + 22;
            this.columnOffsets[3] = this.columnOffsets[2] + 22;
            this.columnOffsets[4] = this.columnX[1] - 10 - 7;
            this.columnOffsets[5] = this.columnX[2] - 10 - 7;
            this.inputField.setMaxLength(4);
        }
        else if (digitCount == 5) {
            // Example for a 240 px screen: cellWidth = 222 / 7 = 31 and remainder = 5. That gives
            // columnX = 84, 178, 210, and offsets 23, 45, 67, 89, 111, 161, 193.
            final int cellWidth = (GameCanvas.screenWidth - 3 * 6) / 7;
            final int remainder = (GameCanvas.screenWidth - 3 * 6) % 7;
            this.columnX[0] = 7 + (cellWidth << 1) + cellWidth / 2;
            this.columnX[1] = 7 + cellWidth * 5 + cellWidth / 2 + remainder / 4;
            this.columnX[2] = this.columnX[1] + cellWidth + remainder / 4;
            this.columnOffsets = new int[7];
            this.columnOffsets[0] = this.columnX[0] - 54 - 7;
            this.columnOffsets[1] = this.columnOffsets[0] + 22;
            this.columnOffsets[2] = this.columnOffsets[1] + 22;
            this.columnOffsets[3] = this.columnOffsets[2] + 22;
            this.columnOffsets[4] = this.columnOffsets[3] + 22;
            this.columnOffsets[5] = this.columnX[1] - 10 - 7;
            this.columnOffsets[6] = this.columnX[2] - 10 - 7;
            this.inputField.setMaxLength(5);
        }
        // The row images depend on columnCount and columnOffsets, so they are rebuilt after the
        // layout changes. The old message is dropped.
        this.inputField.refresh();
        BingoScreen.cellOffImage = this.buildRowImage(1);
        BingoScreen.cellOnImage = this.buildRowImage(0);
        BingoScreen.currentMessage2 = null;
    }
    
    public void paint(final Graphics graphics) {
        SplashScreen.tileBackground(graphics);
        this.drawTitle(graphics, "");
        graphics.setColor(16777215);
        TextRenderer.bodyFont.drawString(graphics, "BINGO", this.centerX, ScreenNavigator.headerBottom / 4, 2);
        // secondsLeft is shown split by 60 with a zero-padded remainder: 125 shows "2 : 05". It
        // drops by one per second in handleInput.
        if (this.secondsLeft > 0) {
            String secondText = new StringBuffer(String.valueOf(this.secondsLeft % 60)).toString();
            if (this.secondsLeft % 60 < 10) {
                secondText = new StringBuffer("0").append(secondText).toString();
            }
            TextRenderer.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(this.secondsLeft / 60)).append(" : ").append(secondText).toString(), GameCanvas.screenWidth - 30, 10, 2);
        }
        graphics.setColor(16777215);
        // The white rectangle is 2 px larger on each side than the green one drawn next, which
        // leaves a white border around the panel.
        graphics.fillRoundRect(5, (ScreenNavigator.headerBottom << 1) + 2, GameCanvas.screenWidth - 10, GameCanvas.screenHeight - ScreenNavigator.headerBottom * 3 - 36, 4, 4);
        graphics.setColor(6553724);
        graphics.fillRoundRect(7, (ScreenNavigator.headerBottom << 1) + 4, GameCanvas.screenWidth - 14, GameCanvas.screenHeight - ScreenNavigator.headerBottom * 3 - 40, 4, 4);
        // y walks down the screen as the header, then the rows, are drawn.
        int y = (ScreenNavigator.headerBottom << 1) + 5;
        if (BingoScreen.currentLabels != null) {
            for (int i = 0; i < BingoScreen.numberLabels.length; ++i) {
                TextRenderer.bodyFont.drawString(graphics, BingoScreen.numberLabels[i], GameCanvas.centerX, y, 2);
                y += 20;
            }
            // rowY is recorded only in the labels branch. In the titles branch it keeps its last
            // value.
            this.rowY = y;
            if (BingoScreen.currentMessage2 != null) {
                TextRenderer.centerFont.drawString(graphics, new StringBuffer(String.valueOf(BingoScreen.currentMessage2)).toString(), GameCanvas.screenWidth / 2, y, 2);
            }
        }
        else {
            for (int i = 0; i < 3; ++i) {
                TextRenderer.bodyFont.drawString(graphics, this.columnTitles[i], this.columnX[i], y, 2);
            }
            graphics.setColor(16777215);
            graphics.drawLine(10, y + 15, GameCanvas.screenWidth - 13, y + 15);
            graphics.drawLine(10, y + 16, GameCanvas.screenWidth - 13, y + 16);
        }
        // The clip limits the rows to the space between the header line and the input field area.
        graphics.setClip(0, y + 17, GameCanvas.screenWidth, GameCanvas.screenHeight - (y + 17) - ScreenNavigator.headerBottom - 45);
        // This resets the translation and shifts by the scroll, so only the rows drawn after it
        // scroll. The header drawn before it stays fixed.
        this.onPaintExtra(graphics);
        y += 22;
        // Each row takes 24 px: a 20 px image, then a white divider 2 px above the next row.
        for (int count = 0; count < VectorRegistry.bingoRows.size(); ++count) {
            final DigitBuffer buffer;
            if ((buffer = (DigitBuffer)VectorRegistry.bingoRows.elementAt(count)).digits[this.columnCount - 1] == '1') {
                graphics.drawImage(BingoScreen.cellOnImage, 7, y, 0);
            }
            else {
                graphics.drawImage(BingoScreen.cellOffImage, 7, y, 0);
            }
            for (int i = 0; i < this.columnCount - 1; ++i) {
                // The row image is drawn at x 7, so each digit is anchored at offset + 16, close
                // to the centre of its 20 px cell.
                TextRenderer.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(buffer.digits[i])).toString(), 6 + this.columnOffsets[i] + 10, y + 2, 2);
            }
            graphics.setColor(16777215);
            y += 24;
            graphics.drawLine(17, y - 2, GameCanvas.screenWidth - 20, y - 2);
        }
        // The clip widens to the full screen at scrollY before the inherited items, including the
        // input field, are drawn in scrolled coordinates.
        graphics.setClip(0, this.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ChatScreen2.drawParticles(graphics);
        this.drawItems(graphics);
        // The translation is removed so that the overlays and menus after it use screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawBackground(graphics);
        this.drawContent(graphics);
        this.drawStatusText(graphics);
        if (ChatScreen2.modalOpen) {
            LayoutHelper.reset();
        }
        if (ChatScreen2.menuOpen) {
            this.drawMenu(graphics);
        }
        // The mail badge is drawn after the reset, so it stays put on screen.
        if (MailBoxScreen.mailCount > 0) {
        	UiSprites.drawSprite(graphics, 20, GameCanvas.screenWidth - 45 + this.scrollX,
    				5, 0);
        	TextRenderer.bodyFont.drawString(graphics, new StringBuffer().append(MailBoxScreen.mailCount).toString(), GameCanvas.screenWidth - 15 + this.scrollX, 8, 2);
        }
    }
    
    public void onEnter() {
        // Example: 10 rows, screenHeight 320 and headerBottom 20 give 240 - 220 + 28 = 48. A list
        // that fits is clamped to 0 below.
        this.maxScrollY = 24 * VectorRegistry.bingoRows.size() - (GameCanvas.screenHeight - ScreenNavigator.headerBottom * 3 - 40) + 28;
        System.out.println(this.maxScrollY);
        this.inputField.setBounds(GameCanvas.screenWidth / 2 - 70, GameCanvas.screenHeight - 45 + this.scrollY, 140, 20);
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }
    
    public void onPaintExtra(final Graphics graphics) {
        // The translation is reset to the origin before applying the scroll, so repeated calls do
        // not add up.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.translate(-this.scrollX, -this.scrollY);
    }
    
    /**
     * Builds one row image, screenWidth - 19 wide and 20 tall, on a green fill. It draws a 20x20
     * sprite region at each offset, and frame * 20 picks the source x.
     */
    private Image buildRowImage(final int frame) {
        final Image image = Image.createImage(GameCanvas.screenWidth - 19, 20);
        final Graphics graphics = image.getGraphics();
        graphics.setColor(6553724);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, 20);
        graphics.setColor(16777215);
        for (int i = 0; i < this.columnCount - 1; ++i) {
            // On narrow screens the last two cells always use source x 40, whatever the frame.
            if (GameCanvas.screenWidth < 200 && i >= this.columnCount - 3) {
                UiSprites.drawSpriteRegion(graphics, 5, 0, 40, 20, 20, 0, this.columnOffsets[i], 0, 0);
            }
            else {
                UiSprites.drawSpriteRegion(graphics, 5, 0, frame * 20, 20, 20, 0, this.columnOffsets[i], 0, 0);
            }
        }
        return image;
    }
    
    public void handleInput(final boolean[] keyStates, final boolean[] prevKeyStates, final int[] pressTimes) {
        this.updateScroll();
        // Keys 13 and 12 move the scroll 20 px per pass while set, clamped to 0..maxScrollY.
        if (keyStates[13]) {
            this.scrollPosition += 20;
            if (this.scrollPosition > this.maxScrollY) {
                this.scrollPosition = this.maxScrollY;
            }
        }
        else if (keyStates[12]) {
            this.scrollPosition -= 20;
            if (this.scrollPosition < 0) {
                this.scrollPosition = 0;
            }
        }
        this.targetY = this.scrollPosition;
        // The field is placed again with the current scrollY so it keeps the same spot on screen
        // while the view scrolls.
        this.inputField.setBounds(GameCanvas.screenWidth / 2 - 70, GameCanvas.screenHeight - 45 + this.scrollY, 140, 20);
        super.handleInput(keyStates, prevKeyStates, pressTimes);
        if (BingoScreen.currentLabels == null) {
            if (this.lastTimeMillis == 0L) {
                this.lastTimeMillis = System.currentTimeMillis();
            }
            this.nowMillis = System.currentTimeMillis();
            if (this.nowMillis - this.lastTimeMillis >= 1000L) {
                // Only the whole second is consumed. After 2300 ms, lastTimeMillis becomes now -
                // 300, so 300 ms carries into the next tick and secondsLeft drops by one.
                this.lastTimeMillis = this.nowMillis - (this.nowMillis - this.lastTimeMillis) % 1000L;
                --this.secondsLeft;
            }
        }
        ChatScreen2.updateParticles();
        ChatScreen2.updateTimeout();
    }
    
    public void activateMenuItem() {
        for (int i = 0; i < 6; ++i) {
            // Adds six particles at rowY, 15 px apart starting 45 px left of centre, to the shared
            // list that paint draws and handleInput updates.
            final Particle particle = new Particle(0, GameCanvas.screenWidth / 2 - 45 + i * 15, this.rowY);
            particle.setTarget(this.rowY, GameCanvas.screenWidth / 2 - 45 + i * 15);
            VectorRegistry.particles.addElement(particle);
        }
    }
}
