package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Word list for one letter zone, or for review words when reviewMode is true. The static flags
 * must be set before construction.
 */
public final class WordListScreen extends ListScreen
{
    /**
     * Kept equal to selected. Delete and Add to Zone read this instead of selected.
     */
    public static int lastIndex = 0;
    public static boolean reviewMode = false;

    private char letter;
    private String emptyHint = "Please go to the Word Bank to add words";
    private String[] emptyLines;


    /**
     * zoneLevel runs from 1 to maxLevel. Keys and header taps request a neighbouring level but
     * never change zoneLevel here.
     */
    public static int maxLevel;
    public static int zoneLevel;
    static boolean returnToZone = false;
    
    public WordListScreen(String optionTitle, Vector zoneValues)
    {
        startX = halfWidth;

        if (!reviewMode)
        {
            // Outside review mode, the first pending entry must exist and hold a non-empty value,
            // or charAt(0) throws.
            letter = ((NameHolder) (VectorRegistry.pending.elementAt(0))).value.toUpperCase().charAt(0);
        }

        // Both names refer to the same Vector, so a change made through one is seen through the
        // other.
        VectorRegistry.sent = zoneValues;
        items = zoneValues;

        title = optionTitle.toUpperCase();

        if (reviewMode)
        {
            // Delete is offered only when the list has words at construction time.
            if (items.size() > 0)
                leftCommand = new ActionEntry("Delete", new DeleteWordAction2(this));
            rightCommand = new ActionEntry("Back", new WordListBackAction(this));
        } else {
            leftCommand = new ActionEntry("Add to Zone", new AddToReviewAction2(this));
            rightCommand = new ActionEntry("Back", new BackToMainAction(this));
        }
        centerCommand = new ActionEntry("Open", new OpenWordAction(this));
        

        // Wrapped once, to the panel width minus 40.
        emptyLines = TextRenderer.bodyFont.wrapLines(emptyHint, ChatScreen2.panelWidth - 40);

        
        onEnter();
    }

    public void onEnter() 
    {
        maxScroll = items.size() * rowHeight - h + 65;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollOffset = 0;
    }

    public void paint(Graphics g) {
     SplashScreen.drawRightOption(g);

        drawHeader(g);

        g.setColor(0x7B219F);
        g.fillRect(startX + 10, startY + 36, ChatScreen2.panelWidth - 20, 24);
        GameUtil.iconSprite.drawIcon(GameUtil.indexTable[2], startX + 40, startY + 36, 0, g);

        if (!reviewMode) {
            TextRenderer.titleFont.drawText(g, "" + letter, startX + halfWidth, startY + 18, 2);

            // The left arrow is hidden at level 1 and the right arrow at maxLevel.
            if (zoneLevel != 1) {
                UiSprites.drawSprite(g, 8, startX + halfWidth - 20, startY + 24, 0);
            }

            if (zoneLevel != maxLevel) {
                UiSprites.drawRegion(g, 8, 0,0, 8, 8,2, startX + halfWidth + 12, startY + 24, 0);
            }
        }

        g.setClip(startX, startY + headerHeight,
                ChatScreen2.panelWidth,
                h = ChatScreen2.panelHeight - headerHeight - 10);
        onPaintExtra(g);

        if (items.size() == 0) {
            TextRenderer.labelFont.drawText(g, "<< EMPTY >>", startX + halfWidth, startY + headerHeight + 10, 2);
            // Hint lines start one rowHeight below the placeholder and are spaced one rowHeight
            // apart.
            for (int i = 0; i < emptyLines.length; i++) {
                TextRenderer.labelFont.drawText(g, emptyLines[i], startX + halfWidth, startY + headerHeight + 10 + rowHeight + i * rowHeight, 2);
            }
        }

        for (int i = 0; i < items.size(); i++)
        {
            if (i % 2 == 0)
            {
                g.setColor(ChatScreen2.COLOR_SECONDARY);
            } else if (i % 2 != 0)
            {
                g.setColor(ChatScreen2.COLOR_ACCENT);
            }
            g.fillRect(startX + 10, startY + headerHeight + i * rowHeight, ChatScreen2.panelWidth - 20, rowHeight);

            if( selected == i )
            {
                targetCursorY =startY + headerHeight + i * rowHeight + 2;
            }
        }
        g.setColor(ChatScreen2.COLOR_PRIMARY);
        g.fillRect(startX + 10,
                cursorY,
                ChatScreen2.panelWidth - 20,
                rowHeight - 4);

         for (int i = 0; i < items.size(); i++)
            {
                // Every item must be a NameHolder.
                NameHolder holderInstance = (NameHolder) items.elementAt(i);
                TextRenderer.labelFont.drawText(g, holderInstance.value , startX + halfWidth,
                            startY + headerHeight + i * rowHeight + 6, 2);

            }

        super.paint(g);
    }

    public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey)
    {
        // key slots: 12 up, 13 down, 14 left, 15 right
        if (!ChatScreen2.menuOpen & !ChatScreen2.modalOpen)
        {
            if( pressedKey[13] )
            {
                GameCanvas.pressedKeys[13] = false;
                selected++;

                if (selected >= items.size())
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
                    selected = items.size() - 1;
                }
                lastIndex = selected;
                updateScroll();
            }
        }

        WordListScreen wordInstance = this;
        
        // Reads the global key flags and ignores the menu and dialog state. Each frame a flag
        // stays set sends another request.
        if( GameCanvas.pressedKeys[15] && zoneLevel < maxLevel )
        {
            // The level goes out as a byte, so it must stay below 128.
            ServerRequests.sendStringByte("" + wordInstance.letter, (byte) (zoneLevel + 1));
        } 
        else if( GameCanvas.pressedKeys[14] && zoneLevel > 1 )
        {
            ServerRequests.sendStringByte("" + wordInstance.letter, (byte) (zoneLevel - 1));
        }
        
        // Change zone level when the header is touched
        if(GameCanvas.pointerUp)
        {
            dragging = false;
            if(Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10)
            {
                // A tap in the header's left half, from startX to centerX, asks for the lower
                // level; the right half asks for the higher one. pointerUp is cleared so later
                // handling in this frame does not see the release.
                if( (GameCanvas.pointerX > (startX)) && (GameCanvas.pointerX < GameCanvas.centerX) && (GameCanvas.pointerY > (startY)) &&  (GameCanvas.pointerY < (startY+headerHeight)) )
                {
                    if (zoneLevel > 1)
                    {
                        ServerRequests.sendStringByte("" + this.letter, (byte) (zoneLevel - 1));
                    }
                    GameCanvas.pointerUp = false;
                }

                if( (GameCanvas.pointerX > (GameCanvas.centerX)) && (GameCanvas.pointerX < (startX + ChatScreen2.panelWidth)) && (GameCanvas.pointerY > (startY)) &&  (GameCanvas.pointerY < (startY+headerHeight)) )
                {
                    if (zoneLevel< maxLevel)
                    {
                        ServerRequests.sendStringByte("" + this.letter, (byte) (zoneLevel + 1));
                    }
                    GameCanvas.pointerUp = false;
                }
            }
        }

        super.handleInput(pressedKey, releasedKey, heldKey);

         ChatScreen2.updateTimeout();
    }

    /**
     * stateIdle is cleared before the word is sent.
     */
    public void openSelected() {
        NameHolder holderInstance = (NameHolder) items.elementAt(selected);
        AppSettings.stateIdle = false;
        ServerRequests.sendString(holderInstance.value);
    }
}
