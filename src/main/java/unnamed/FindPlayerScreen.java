/*
 * Shows players returned by a search as stacked rows, each with an animated character portrait and
 * three labelled text lines. setPlayers takes parallel arrays of player fields and characters. For
 * each character it builds one MessageDialog holding an InviteAction, then calls onEnter to reset
 * scrolling. paint draws alternating row backgrounds, a highlight bar whose target follows the
 * selected row, and each row's portrait and text. handleInput advances every portrait's animation
 * before the base ListScreen handles keys; the Invite softkey is only set once a non-null player
 * list has arrived.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FindPlayerScreen extends ListScreen {

    private String[][] playerRows;
    /**
     * Column labels padded with spaces; setPlayers puts them in front of each value so the rows
     * read as label and value.
     */
    private String[] columnHeaders = new String[]{"NAME     ", "LEVEL    ", "POINT    "};
    private int playerCount = 0;

    public FindPlayerScreen() {
        panelX = halfPanelWidth;
        statusText = "FIND PLAYER";
        rightOption = new ActionEntry("Back", new FindPlayerBackAction(this));
        leftOption = new ActionEntry("update", new FindPlayerUpdateAction(this));
        frameHeight = 60;
    }

    public final void setPlayers(String[][] players, Character[] characters) {
        int i;
        MessageDialog entry;
        // The Invite softkey is dropped first, so it stays absent when players is null.
        centerOption = null;
        if (players != null) {
            // Each row keeps exactly three columns, so every players[i] must have at least three
            // entries.
            playerRows = new String[players.length][3];

            for (i = 0; i < players.length; ++i) {
                for (int column = 0; column < 3; ++column) {
                    // Example: a player {"p1", "5", "120"} becomes the lines "NAME     p1", "LEVEL
                    // 5" and "POINT    120".
                    playerRows[i][column] = new StringBuffer(String.valueOf(columnHeaders[column])).append(players[i][column]).toString();
                }
            }

            // The loop runs over characters, not players, so characters must not be longer than
            // players or playerRows[i] is out of range; each row sits at y = 50 + i * 70, so the
            // third row starts at 190.
            for (i = 0; i < characters.length; ++i) {
                (entry = new MessageDialog(playerRows[i], true, true, characters[i])).setBounds(0, 50 + i * 70, GameCanvas.screenWidth, 70);
                // Each invite reads the highlighted row (selected) when it runs, not the row it was built for.
                InviteAction invite = new InviteAction(this, players);
                entry.action = invite;

                subItems.addElement(entry);
                addItem(entry);
                // The first row built is selected, so a fresh list starts with its highlight on
                // the top player.
                if (i == 0) {
                    selectItem(entry);
                }
            }

            // playerCount counts players even if fewer characters came in; paint draws row text
            // only while it is non-zero.
            playerCount = players.length;
            centerOption = new ActionEntry("Invite", new FindPlayerEmptyAction(this));
        } else {
            playerCount = 0;
        }

        // Recomputes the scroll limit for the rows just added and returns to the top.
        onEnter();
    }

    public final void onEnter() {
        bottomY = ChatScreen2.panelHeight - bottomBarHeight - 5;
        // Scroll range is the list height minus the visible height plus a 65 px margin; with 3
        // rows of 60 and bottomY 200 it is 180 - 200 + 65 = 45, and a short list clamps to 0.
        maxScrollY = subItems.size() * frameHeight - bottomY + 65;
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        scrollY = 0;
    }

    public final void paint(Graphics graphics) {
        SplashScreen.tileBackground(graphics);
        drawPanel(graphics);
        TextRenderer.LabelFont.drawString(graphics, statusText, panelX + ChatScreen2.panelWidth - 12, panelY + 18, 1);
        graphics.setColor(8069535);
        graphics.fillRect(panelX + 10, panelY + 36, ChatScreen2.panelWidth - 20, 24);
        TextRenderer.BodyFont.drawString(graphics, "", panelX + ChatScreen2.panelWidth - 12, panelY + 40, 1);
        GameUtil.iconSprite.drawFrameMirrored(GameUtil.indexTable[1], panelX + 40, panelY + 36, 0, graphics);
        // The clip keeps rows inside the panel below the header bar; the same expression also
        // refreshes bottomY, which onEnter reads.
        graphics.setClip(panelX, panelY + bottomBarHeight, ChatScreen2.panelWidth, bottomY = ChatScreen2.panelHeight - bottomBarHeight - 5);
        onPaintExtra(graphics);

        int i;
        for (i = 0; i < subItems.size(); ++i) {
            // Even rows take the secondary colour and odd rows the accent colour, giving
            // alternating stripes.
            if (i % 2 == 0) {
                graphics.setColor(ChatScreen2.COLOR_SECONDARY);
            } else if (i % 2 != 0) {
                graphics.setColor(ChatScreen2.COLOR_ACCENT);
            }

            graphics.fillRect(panelX + 10, panelY + bottomBarHeight + i * frameHeight, ChatScreen2.panelWidth - 20, frameHeight);

            if (selected == i) {
                // Only the target is recorded here; the highlight below is drawn at trayY, two
                // pixels into the selected row.
                trayTargetY = panelY + bottomBarHeight + i * frameHeight + 2;
            }
        }

        graphics.setColor(ChatScreen2.COLOR_PRIMARY);
        // Drawn after the stripes and before the text, so names sit on top of the highlight; its
        // height of frameHeight - 4 leaves 2 px of stripe above and below.
        graphics.fillRect(panelX + 10, trayY, ChatScreen2.panelWidth - 20, frameHeight - 4);
        MessageDialog entry;
        if (playerCount != 0) {
            for (i = 0; i < subItems.size(); ++i) {
                (entry = (MessageDialog) subItems.elementAt(i)).screen.renderAt(graphics, panelX + 40, panelY + bottomBarHeight + i * frameHeight + 50);
                TextRenderer.BodyFont.drawString(graphics, entry.lines[0], panelX + 75, panelY + bottomBarHeight + i * frameHeight + 5, 0);
                TextRenderer.LabelFont.drawString(graphics, entry.lines[1], panelX + 75, panelY + bottomBarHeight + i * frameHeight + 20, 0);
                TextRenderer.LabelFont.drawString(graphics, entry.lines[2], panelX + 75, panelY + bottomBarHeight + i * frameHeight + 35, 0);
            }
        }

        // The base class paints last, so its softkeys and overlays appear over the rows.
        super.paint(graphics);
    }

    public final void handleInput(boolean[] keys, boolean[] keysHeld, int[] values) {
        // Every portrait animates on each input tick, whether or not its row is selected or
        // visible.
        for (int i = 0; i < subItems.size(); ++i) {
            MessageDialog entry;
            (entry = (MessageDialog) subItems.elementAt(i)).screen.advanceFrame();
        }

        super.handleInput(keys, keysHeld, values);
    }
}
