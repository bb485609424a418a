/*
 * Lists the four leader board periods, with the player's rank for each drawn right-aligned on its
 * row. The row order is fixed by periods and must match both the order of the ranks array and the
 * period byte that RankSelectAction sends. paint draws the stripes and tray first, then the period
 * names and ranks on top, inside a clip below the header. The scroll range is set once in the
 * constructor, since the rows never change.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * RANK (packet 66): the player's rank for each leader board period. Select opens that period's
 * LeaderBoard (packet 15).
 */
public final class RankScreen extends ListScreen {
    /**
     * The array is static and shared, and its order is the row order, so the selected index
     * doubles as the period index.
     */
    private static String[] periods = { "WEEKLY", "MONTHLY", "OVERALL", "CONTEST" };
    private int[] ranks;

    /**
     * ranks holds one value per entry of periods, in the same order as LeaderBoard's period byte.
     */
    public RankScreen(int[] ranks) {
        this.panelX = this.halfPanelWidth;
        this.statusText = "RANK";
        this.hintText = "RANK";
        this.ranks = ranks;
        for (int i = 0; i < periods.length; i++) {
            this.subItems.addElement(periods[i]);
        }
        this.centerOption = new ActionEntry(Strings.getSelect(), new RankSelectAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new StartPracticeAction());
        this.bottomY = panelHeight - bottomBarHeight - 6;
        // Four rows only scroll when 4 * frameHeight exceeds bottomY; otherwise the range is
        // clamped to 0.
        this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
        // The timeout is updated on each tick before the list handles the keys.
        updateTimeout();
        super.handleInput(keyStates, prevKeyStates, pressTimes);
    }

    public void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        this.drawPanel(g);
        TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + panelWidth - 12, this.panelY + 14, 1);
        g.setColor(8069535);
        g.fillRect(this.panelX + 10, this.panelY + 36, panelWidth - 20, 24);
        // cellIcons[2] is this list's header icon; friends use [4] and the mailbox [3].
        GameUtil.iconSprite.drawFrame(MyReportScreen.cellIcons[2], this.panelX + 40, this.panelY + 36, 0, g);
        this.bottomY = panelHeight - bottomBarHeight - 6;
        g.setClip(this.panelX, this.panelY + bottomBarHeight, panelWidth, this.bottomY);
        this.onPaintExtra(g);
        // The first pass draws only the backgrounds and records the selected row as the tray
        // target, so the tray and then the text go over them.
        for (int i = 0; i < this.subItems.size(); i++) {
            int rowY = this.panelY + bottomBarHeight + i * this.frameHeight;
            if (i % 2 == 0) {
                g.setColor(COLOR_SECONDARY);
            } else {
                g.setColor(COLOR_ACCENT);
            }
            g.fillRect(this.panelX + 10, rowY, panelWidth - 20, this.frameHeight);
            if (this.selected == i) {
                this.trayTargetY = rowY + 2;
            }
        }
        g.setColor(COLOR_PRIMARY);
        g.fillRect(this.panelX + 10, this.trayY, panelWidth - 20, this.frameHeight - 4);
        for (int i = 0; i < this.subItems.size(); i++) {
            int rowY = this.panelY + bottomBarHeight + i * this.frameHeight + 6;
            TextRenderer.labelFont.drawString(g, this.subItems.elementAt(i).toString(), this.panelX + 12, rowY, 0);
            // Ranks are printed as plain ints, right-aligned 12 pixels inside the panel edge.
            TextRenderer.labelFont.drawString(g, String.valueOf(this.ranks[i]), this.panelX + panelWidth - 12, rowY, 1);
        }
        super.paint(g);
    }
}
