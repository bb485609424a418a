/*
 * Shows a fixed About panel: a version line built from GameCanvas.version and three contact lines,
 * drawn as rows of alternating colour with a highlight bar, under a title band with an icon. The
 * constructor fills subItems, puts QuitAction on the left soft key and a Back action for the
 * previous screen on the right, then calls onEnter to size the scroll range. paint sets bottomY
 * from the panel height on each frame, and onEnter reads it, so the scroll limit follows the last
 * painted layout. Input goes unchanged to ListScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class AboutScreen extends ListScreen {
    private String[] versionLines;
    private String[][] wrappedLines;
    private int totalWrappedLines;

    public AboutScreen(ChatScreen2 prevScreen) {
        int i = 0;
        this.versionLines = (new String[] { (new StringBuffer("Version ")).append(GameCanvas.version).toString(),
            "Managed by: AcmeSoft", "english.cs@acmesoft.example", "www.acmesoft.example" });
        this.wrappedLines = new String[this.versionLines.length][];
        this.totalWrappedLines = 0;
        this.panelX = halfPanelWidth;
        this.statusText = "ABOUT";
        // The first line wraps at screen width minus 20 and the others at minus 40;
        // totalWrappedLines adds up the line counts, e.g. results of 1, 1, 2 and 1 lines give 5.
        for (i = 0; i < this.versionLines.length; ++i) {
            if (i == 0) {
                this.wrappedLines[i] = TextRenderer.LabelFont.wrapText(this.versionLines[i], GameCanvas.screenWidth - 20);
            }
            else {
                this.wrappedLines[i] = TextRenderer.LabelFont.wrapText(this.versionLines[i], GameCanvas.screenWidth - 40);
            }

            this.totalWrappedLines += this.wrappedLines[i].length;
        }

        this.leftOption = new ActionEntry("Term Conditions", new QuitAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new OpenScreenAction(this, prevScreen));
        // subItems gets the unwrapped strings, one row per string, in the same order as
        // versionLines.
        for (i = 0; i < this.versionLines.length; ++i) {
            this.subItems.addElement(this.versionLines[i]);
        }

        // Called last so that maxScrollY is computed after subItems is filled; before any paint,
        // bottomY still holds the value ListScreen started with.
        this.onEnter();
    }

    public final void onEnter() {
        // The scroll limit is content height minus visible height: 4 rows with frameHeight 20 give
        // 80, and with bottomY 100 the result of -20 is clamped to 0, so there is no scrolling.
        this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        this.scrollY = 0;
    }

    public final void paint(Graphics graphics) {
        int i;
        SplashScreen.tileBackground(graphics);
        this.drawPanel(graphics);
        TextRenderer.LabelFont.drawString(graphics, this.statusText, this.panelX + ChatScreen2.panelWidth - 12, this.panelY + 14, 1);
        graphics.setColor(8069535);
        // A band 24 pixels high, 36 pixels below the panel top, holds the subtitle and the icon.
        graphics.fillRect(this.panelX + 10, this.panelY + 36, ChatScreen2.panelWidth - 20, 24);
        TextRenderer.BodyFont.drawString(graphics, "English Express", this.panelX + ChatScreen2.panelWidth - 12, this.panelY + 40, 1);
        GameUtil.iconSprite.drawFrame(GameUtil.indexTable[7], this.panelX + 40, this.panelY + 36, 0, graphics);
        // The clip keeps row drawing below the top bar; its height is also stored in bottomY,
        // which onEnter uses for the scroll limit.
        graphics.setClip(this.panelX, this.panelY + this.bottomBarHeight, ChatScreen2.panelWidth,
            this.bottomY = ChatScreen2.panelHeight - this.bottomBarHeight);
        this.onPaintExtra(graphics);
        for (i = 0; i < this.subItems.size(); ++i) {
            // Even rows get the secondary colour and odd rows the accent colour.
            if (i % 2 == 0) {
                graphics.setColor(ChatScreen2.COLOR_SECONDARY);
            }
            else if (i % 2 != 0) {
                graphics.setColor(ChatScreen2.COLOR_ACCENT);
            }

            graphics.fillRect(this.panelX + 10, this.panelY + this.bottomBarHeight + i * this.frameHeight,
                ChatScreen2.panelWidth - 20, this.frameHeight);
            if (this.selected == i) {
                // Only the target is set here, 2 pixels below the selected row's top; the bar
                // below is filled at trayY, which this class does not change.
                this.trayTargetY = this.panelY + this.bottomBarHeight + i * this.frameHeight + 2;
            }
        }

        graphics.setColor(ChatScreen2.COLOR_PRIMARY);
        // The bar is drawn after every row background and before the text, so it covers its row
        // and the text stays on top; it is 4 pixels shorter than a row.
        graphics.fillRect(this.panelX + 10, this.trayY, ChatScreen2.panelWidth - 20, this.frameHeight - 4);
        for (i = 0; i < this.subItems.size(); ++i) {
            TextRenderer.LabelFont.drawString(graphics, this.subItems.elementAt(i).toString(), this.panelX + 12,
                this.panelY + this.bottomBarHeight + i * this.frameHeight + 6, 0);
        }

        // Base-class drawing runs last, over everything above, with the list clip still set.
        super.paint(graphics);
    }

    public final void handleInput(boolean[] actionKeys, boolean[] directionKeys, int[] touchCoords) {
        super.handleInput(actionKeys, directionKeys, touchCoords);
    }
}
