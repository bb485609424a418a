/*
 * Holds two parallel day arrays and turns them into one list row each, labelled DAY 1, DAY 2 and
 * so on. setDays must run before the first paint, because paint indexes both arrays for every row.
 * paint draws in two passes: first the striped row backgrounds, recording the selected row as the
 * tray target, then the tray, then the labels and byte values on top, so the highlight never
 * covers the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * POP QUIZ week (packet 64): seven day rows, each with the two bytes the server sent for that day.
 * Select starts the quiz of the day; its reply (packet 65) opens QuizScreen2.
 */
public final class CalendarScreen extends ListScreen {
    private byte[] first;
    private byte[] second;

    public CalendarScreen() {
        this.panelX = this.halfPanelWidth;
        this.statusText = "POP QUIZ";
        this.hintText = "POP QUIZ";
        this.centerOption = new ActionEntry(Strings.getSelect(), new SelectDayAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new CalendarBackAction(this));
    }

    /**
     * Both arrays hold one byte per day; their meaning is the server's, so both are shown as
     * numbers.
     */
    public final void setDays(byte[] first, byte[] second) {
        // The row count comes from first alone; second must be at least as long, since paint reads
        // second[i] for each row.
        this.first = first;
        this.second = second;
        this.subItems.removeAllElements();
        for (int i = 0; i < first.length; i++) {
            this.subItems.addElement("DAY " + (i + 1));
        }
        this.bottomY = panelHeight - bottomBarHeight - 6;
        // The scroll range is the list height minus the visible height, for example 7 rows of 30
        // pixels against a bottomY of 150 gives 210 - 150 = 60, and a list shorter than the view
        // clamps to 0.
        this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
        // The timeout is updated before ListScreen handles the keys, on every input tick.
        updateTimeout();
        super.handleInput(keyStates, prevKeyStates, pressTimes);
    }

    public void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        this.drawPanel(g);
        TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + panelWidth - 12, this.panelY + 14, 1);
        g.setColor(8069535);
        g.fillRect(this.panelX + 10, this.panelY + 36, panelWidth - 20, 24);
        // This is recomputed on each paint, with the same formula as setDays, so the clip matches
        // the current panel height.
        this.bottomY = panelHeight - bottomBarHeight - 6;
        // The clip limits the rows to the list area below the bottom bar, so scrolled rows do not
        // draw over the header.
        g.setClip(this.panelX, this.panelY + bottomBarHeight, panelWidth, this.bottomY);
        this.onPaintExtra(g);
        for (int i = 0; i < this.subItems.size(); i++) {
            int rowY = this.panelY + bottomBarHeight + i * this.frameHeight;
            if (i % 2 == 0) {
                g.setColor(COLOR_SECONDARY);
            } else {
                g.setColor(COLOR_ACCENT);
            }
            g.fillRect(this.panelX + 10, rowY, panelWidth - 20, this.frameHeight);
            if (this.selected == i) {
                // Only the selected row sets the target; the tray itself is filled at trayY.
                this.trayTargetY = rowY + 2;
            }
        }
        g.setColor(COLOR_PRIMARY);
        g.fillRect(this.panelX + 10, this.trayY, panelWidth - 20, this.frameHeight - 4);
        for (int i = 0; i < this.subItems.size(); i++) {
            int rowY = this.panelY + bottomBarHeight + i * this.frameHeight + 6;
            TextRenderer.labelFont.drawString(g, this.subItems.elementAt(i).toString(), this.panelX + 12, rowY, 0);
            // Java prints bytes as signed decimals, so a value above 127 shows as a negative
            // number.
            TextRenderer.labelFont.drawString(g, this.first[i] + "   " + this.second[i], this.panelX + panelWidth - 12, rowY, 1);
        }
        super.paint(g);
    }
}
