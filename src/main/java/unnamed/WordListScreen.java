/*
 * Scrollable list of NameHolder words for one letter and level, or for the review zone when the
 * static reviewMode is set. The constructor adopts the given Vector as subItems, records it in
 * VectorRegistry.lastWordList, and chooses commands by mode: Delete and Back in review mode, Add
 * to Zone and Back otherwise, with Open in both. handleInput mirrors selected into the static
 * lastIndex, which the add and delete actions read, and turns left and right keys or header taps
 * into a request for the neighbouring level. Open sends the selected word through ServerRequests.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class WordListScreen extends ListScreen
{
    /**
     * Read by AddToReviewAction2 and DeleteWordAction2, which hold no selection of their own.
     */
    public static int lastIndex = 0;
    /**
     * Must be set before construction, because it decides both the commands and whether letter is
     * read.
     */
    public static boolean reviewMode = false;

    /**
     * Uppercased first character of the first powerWords entry; it is sent with every level
     * request.
     */
    private char letter;
    private String emptyHint = "Please go to the Word Bank to add words";
    private String[] emptyLines;


    /**
     * Levels run from 1 to maxLevel. The header arrows and the level requests stay within these
     * bounds.
     */
    public static int maxLevel;
    public static int zoneLevel;
    /**
     * Read and then cleared by WordListBackAction to decide where Back goes.
     */
    static boolean returnToZone = false;
    
    public WordListScreen(String optionTitle, Vector zoneValues)
    {
        panelX = halfPanelWidth;

        if (!reviewMode)
        {
            // Outside review mode, the first powerWords entry must exist and hold a non-empty value,
            // or charAt(0) throws.
            letter = ((NameHolder) (VectorRegistry.powerWords.elementAt(0))).value.toUpperCase().charAt(0);
        }

        VectorRegistry.lastWordList = zoneValues;
        // subItems is the caller's Vector itself, not a copy, so changes made on either side are
        // seen by both.
        subItems = zoneValues;

        statusText = optionTitle.toUpperCase();

        if (reviewMode)
        {
            // Delete is offered only if the list is non-empty at construction; later changes do
            // not add or remove it.
            if (subItems.size() > 0)
                leftOption = new ActionEntry("Delete", new DeleteWordAction2(this));
            rightOption = new ActionEntry("Back", new WordListBackAction(this));
        } else {
            leftOption = new ActionEntry("Add to Zone", new AddToReviewAction2(this));
            rightOption = new ActionEntry("Back", new BackToMainAction(this));
        }
        centerOption = new ActionEntry("Open", new OpenWordAction(this));
        

        // Wrapped once, to the panel width minus 40, and reused on every paint.
        emptyLines = TextRenderer.bodyFont.wrapLines(emptyHint, ChatScreen2.panelWidth - 40);

        
        onEnter();
    }

    public void onEnter() 
    {
        // For example, 10 words with frameHeight 30 and bottomY 200 give 300 - 200 + 65 = 165.
        // Negative results become 0.
        maxScrollY = subItems.size() * frameHeight - bottomY + 65;
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        scrollY = 0;
    }

    public void paint(Graphics g) {
     SplashScreen.tileBackground(g);

        drawPanel(g);

        g.setColor(0x7B219F);
        g.fillRect(panelX + 10, panelY + 36, ChatScreen2.panelWidth - 20, 24);
        GameUtil.iconSprite.drawFrameMirrored(GameUtil.indexTable[2], panelX + 40, panelY + 36, 0, g);

        // Outside review mode the header shows the letter, a left arrow unless at level 1, and a
        // right arrow unless at maxLevel.
        if (!reviewMode) {
            TextRenderer.labelFont.drawText(g, "" + letter, panelX + halfPanelWidth, panelY + 18, 2);

            if (zoneLevel != 1) {
                UiSprites.drawSprite(g, 8, panelX + halfPanelWidth - 20, panelY + 24, 0);
            }

            if (zoneLevel != maxLevel) {
                UiSprites.drawSpriteRegion(g, 8, 0,0, 8, 8,2, panelX + halfPanelWidth + 12, panelY + 24, 0);
            }
        }

        // Assigns bottomY, which onEnter reads for maxScrollY the next time it runs.
        g.setClip(panelX, panelY + bottomBarHeight,
                ChatScreen2.panelWidth,
                bottomY = ChatScreen2.panelHeight - bottomBarHeight - 10);
        onPaintExtra(g);

        // An empty list shows a placeholder followed by the wrapped hint instead of rows.
        if (subItems.size() == 0) {
            TextRenderer.labelFont.drawText(g, "<< EMPTY >>", panelX + halfPanelWidth, panelY + bottomBarHeight + 10, 2);
            // Hint lines start one frameHeight below the placeholder and are spaced one frameHeight
            // apart.
            for (int i = 0; i < emptyLines.length; i++) {
                TextRenderer.labelFont.drawText(g, emptyLines[i], panelX + halfPanelWidth, panelY + bottomBarHeight + 10 + frameHeight + i * frameHeight, 2);
            }
        }

        for (int i = 0; i < subItems.size(); i++)
        {
            // Rows alternate between two colours by index parity; the highlight bar is drawn after
            // them at trayY.
            if (i % 2 == 0)
            {
                g.setColor(ChatScreen2.COLOR_SECONDARY);
            } else if (i % 2 != 0)
            {
                g.setColor(ChatScreen2.COLOR_ACCENT);
            }
            g.fillRect(panelX + 10, panelY + bottomBarHeight + i * frameHeight, ChatScreen2.panelWidth - 20, frameHeight);

            if( selected == i )
            {
                trayTargetY =panelY + bottomBarHeight + i * frameHeight + 2;
            }
        }
        g.setColor(ChatScreen2.COLOR_PRIMARY);
        g.fillRect(panelX + 10,
                trayY,
                ChatScreen2.panelWidth - 20,
                frameHeight - 4);

         for (int i = 0; i < subItems.size(); i++)
            {
                NameHolder holderInstance = (NameHolder) subItems.elementAt(i);
                // Words are drawn centred, 6 pixels below each row top, after the highlight so
                // they stay visible.
                TextRenderer.labelFont.drawText(g, holderInstance.value , panelX + halfPanelWidth,
                            panelY + bottomBarHeight + i * frameHeight + 6, 2);

            }

        super.paint(g);
    }

    public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey)
    {
        // A new list starts at row 0 and a tap picks a row in ListScreen: both reach lastIndex here.
        lastIndex = selected;
        // key slots: 12 up, 13 down, 14 left, 15 right
        if (!ChatScreen2.menuOpen & !ChatScreen2.modalOpen)
        {
            // Down and up wrap: down from the last row returns to 0, and up from 0 goes to the
            // last row.
            if( pressedKey[13] )
            {
                GameCanvas.pressedKeys[13] = false;
                selected++;

                if (selected >= subItems.size())
                {
                    selected = 0;
                }
                lastIndex = selected;
                updateScroll();

            } else if( pressedKey[12] )
            {
                GameCanvas.pressedKeys[12] = false;
                selected--;

                if (selected < 0)
                {
                    selected = subItems.size() - 1;
                }
                lastIndex = selected;
                updateScroll();
            }
        }

        // Right and left read the shared GameCanvas.pressedKeys, outside the menu and modal guard,
        // and are not cleared here. Only a request is sent; zoneLevel is not changed in this
        // method.
        if( GameCanvas.pressedKeys[15] && zoneLevel < maxLevel )
        {
            // For example, at level 2 of 5 the right key sends the letter with byte 3.
            ServerRequests.sendStringByte("" + this.letter, (byte) (zoneLevel + 1));
        } 
        else if( GameCanvas.pressedKeys[14] && zoneLevel > 1 )
        {
            ServerRequests.sendStringByte("" + this.letter, (byte) (zoneLevel - 1));
        }
        
        // Change zone level when the header is touched
        if(GameCanvas.pointerUp)
        {
            dragging = false;
            if(Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10)
            {
                // A tap in the header's left half, from panelX to centerX, asks for the lower
                // level; the right half asks for the higher one. pointerUp is cleared so later
                // handling in this frame does not see the release.
                if( (GameCanvas.pointerX > (panelX)) && (GameCanvas.pointerX < GameCanvas.centerX) && (GameCanvas.pointerY > (panelY)) &&  (GameCanvas.pointerY < (panelY+bottomBarHeight)) )
                {
                    if (zoneLevel > 1)
                    {
                        ServerRequests.sendStringByte("" + this.letter, (byte) (zoneLevel - 1));
                    }
                    GameCanvas.pointerUp = false;
                }

                if( (GameCanvas.pointerX > (GameCanvas.centerX)) && (GameCanvas.pointerX < (panelX + ChatScreen2.panelWidth)) && (GameCanvas.pointerY > (panelY)) &&  (GameCanvas.pointerY < (panelY+bottomBarHeight)) )
                {
                    if (zoneLevel< maxLevel)
                    {
                        ServerRequests.sendStringByte("" + this.letter, (byte) (zoneLevel + 1));
                    }
                    GameCanvas.pointerUp = false;
                }
            }
        }

        // The base handler runs after the level checks, with the header-tap release already
        // cleared when it was consumed.
        super.handleInput(pressedKey, releasedKey, heldKey);

         ChatScreen2.updateTimeout();
    }

    /**
     * wordWarehouse is cleared before the word is sent.
     */
    public void openSelected() {
        // selected must index an existing item; OpenWordAction checks that the list is non-empty
        // before calling this.
        NameHolder holderInstance = (NameHolder) subItems.elementAt(selected);
        AppSettings.wordWarehouse = false;
        ServerRequests.sendString(holderInstance.value);
    }
}
