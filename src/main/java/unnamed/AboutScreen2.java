/*
 * Shows an about panel as a scrolling list. The constructor turns the wrapped body text and then
 * the fixed info labels into list rows, sets a Back option that returns to the given screen, and
 * sizes the scroll range through onEnter. paint draws the header, striped backgrounds for every
 * row and a highlight bar at trayY, but writes text only for the rows inside the visible band. The
 * superclass then draws the rest.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class AboutScreen2 extends ListScreen {
    private String[] labels = {"Version 2.0.0", "Managed by: Sample Studio", "Hotline: 555-0100", "www.studio.example"};
    private String[][] wrappedLines = new String[this.labels.length][];
    private int lineCount = 0;
    final ChatScreen2 parentScreen;
    private int scrollStart;
    private int visibleEnd;

    public AboutScreen2(String title, String body, ChatScreen2 returnScreen) {
        // The body wraps to the panel width minus 34 pixels, and each wrapped line becomes its own
        // row ahead of the info labels.
        String[] wrapped = TextRenderer.labelFont.wrap(body, this.panelWidth - 34);
        for (int i = 0; i < wrapped.length; i++) {
            this.subItems.addElement(wrapped[i]);
        }
        this.panelX = this.halfPanelWidth;
        this.statusText = title;
        // wrappedLines and lineCount are filled per label, the first label with a 20-pixel margin
        // and the rest with 40. The rows added further down use the unwrapped labels.
        for (int i2 = 0; i2 < this.labels.length; i2++) {
            if (i2 == 0) {
                this.wrappedLines[i2] = TextRenderer.bodyFont.wrap(this.labels[i2], GameCanvas.screenWidth - 20);
            } else {
                this.wrappedLines[i2] = TextRenderer.bodyFont.wrap(this.labels[i2], GameCanvas.screenWidth - 40);
            }
            this.lineCount += this.wrappedLines[i2].length;
        }
        this.parentScreen = returnScreen;
        this.rightOption = new ActionEntry("Back", new BackAction7(this));
        for (int i3 = 0; i3 < this.labels.length; i3++) {
            this.subItems.addElement(this.labels[i3]);
        }
        // onEnter derives the scroll range from subItems, so it runs after both groups of rows
        // have been added.
        onEnter();
    }

    public final void onEnter() {
        // The scroll range is the total row height minus the visible height, plus 65 pixels of
        // slack. For example, 8 rows of 20 with bottomY 150 give 10 + 65 = 75. Short lists clamp
        // to zero.
        this.maxScrollY = (this.subItems.size() * this.frameHeight) - this.bottomY;
        this.maxScrollY += 65;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public final void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        drawPanel(g);
        TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + this.panelWidth - 12, this.panelY + 14, 1);
        g.setColor(8069535);
        g.fillRect(this.panelX + 10, this.panelY + 36, this.panelWidth - 20, 24);
        TextRenderer.bodyFont.drawString(g, "English Express", this.panelX + this.panelWidth - 12, this.panelY + 40, 1);
        GameUtil.iconSprite.drawFrame(GameUtil.indexTable[7], this.panelX + 40, this.panelY + 36, 0, g);
        // bottomY is refreshed from the panel size on every paint, and onEnter reads whatever
        // value it held when it ran.
        this.bottomY = this.panelHeight - this.bottomBarHeight - 12;
        // Clips to the list area below the header so that scrolled rows cannot draw over it.
        g.setClip(this.panelX, this.panelY + this.bottomBarHeight, this.panelWidth, this.bottomY);
        onPaintExtra(g);
        // Row backgrounds alternate two colours by index parity. When the loop passes the selected
        // row, it stores that row's top plus 2 in trayTargetY, while the bar itself is drawn at
        // trayY.
        for (int i = 0; i < this.subItems.size(); i++) {
            if (i % 2 == 0) {
                g.setColor(COLOR_SECONDARY);
            } else if (i % 2 != 0) {
                g.setColor(COLOR_ACCENT);
            }
            g.fillRect(this.panelX + 10, this.panelY + this.bottomBarHeight + (this.frameHeight * i), this.panelWidth - 20, this.frameHeight);
            if (this.selected == i) {
                this.trayTargetY = this.panelY + this.bottomBarHeight + (this.frameHeight * i) + 2;
            }
        }
        g.setColor(COLOR_PRIMARY);
        g.fillRect(this.panelX + 10, this.trayY, this.panelWidth - 20, this.frameHeight - 4);
        int scrollOffset = this.scrollY;
        int frameHeight2 = this.frameHeight;
        int itemCount = this.subItems.size();
        int visibleHeight = this.bottomY;
        // Only rows in the visible band get text. scrollStart is the first row the scroll offset
        // reaches, and visibleEnd is that row plus a screenful plus 2 spare rows, capped at the
        // row count. For example, scrollY 45, frameHeight 20, bottomY 100 and 12 rows give rows 2
        // to 8.
        this.scrollStart = 0;
        this.visibleEnd = itemCount;
        if (scrollOffset > 0) {
            this.scrollStart = scrollOffset / frameHeight2;
        }
        if (this.visibleEnd * frameHeight2 > visibleHeight) {
            this.visibleEnd = this.scrollStart + (visibleHeight / frameHeight2) + 2;
            if (this.visibleEnd > itemCount) {
                this.visibleEnd = itemCount;
            }
        }
        for (int i2 = this.scrollStart; i2 < this.visibleEnd; i2++) {
            TextRenderer.labelFont.drawString(g, this.subItems.elementAt(i2).toString(), this.panelX + 12, this.panelY + this.bottomBarHeight + (this.frameHeight * i2) + 6, 0);
        }
        super.paint(g);
    }

    public final void handleInput(boolean[] arrowPressed, boolean[] arrowHeld, int[] softkeys) {
        super.handleInput(arrowPressed, arrowHeld, softkeys);
    }
}
