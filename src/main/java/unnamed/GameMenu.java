package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Three-column grid of games. Each grid position maps to a game id through gameIdFor, and the id
 * decides what launching the game does.
 */
public final class GameMenu extends ListScreen
{

    /**
     * Display order of the grid. Entry k must describe the same game as case k in gameIdFor, or
     * tapping a name opens a different game.
     */
    private static String[][] gameNamesOrdered = 
    {
        {"H2H English"},{"Class Rooms"},{"Mad Chat"},
        {"Bamboo"},{"Boom"},{"Bingo"},{"The Captain"},{"Connect 4"},{"Hangman"}
    };
    
    
    /**
     * Holds a game id as returned by gameIdFor, not a grid position. It is written just before a
     * game is launched.
     */
    public static int selectedGame;
    /**
     * Ordered by game id. For example, gameIdFor returns 5 for "Class Rooms", and entry 5 here is
     * "Class Rooms".
     */
    static public String[][] gameNames = {
		{"H2H English"},{"Bingo"},
		{"Boom"},{"Bamboo"},{"The Captain"},
		{"Class Rooms"},{"Connect 4"},
		{"Mad Chat"},{"Hang man"}
	};
    

    /**
     * Static, so it is built on the first construction only and reused by every later GameMenu.
     */
    private static Image background;
    public static boolean launched = false;

    private int cellHeight = 50;
    public int lastSelected = 0;

    private PanelFrame[] menuSlots;
    private int rows;
    private int columns;
   

    public GameMenu() 
    {
        tabLabel = "MENU";

        ChatScreen2.menuTextY = 35;

        // One frame per item present when the constructor runs. paint indexes menuSlots by item
        // index, so an item added later has no frame.
        menuSlots = new PanelFrame[items.size()];
        for (int k = 0; k < items.size(); k++)
        {
            // The frame argument cycles through 0..5. For example, item 7 gets 1.
            int col = k % 6;
            menuSlots[k] = new PanelFrame(0, col);
        }

        // Sets rows and maxScroll from the current item count. paint loops over rows, so nothing
        // is drawn before this has run.
        onEnter();

        if (background == null) 
        {
            // A strip 40 px high across the full screen width. It is filled with one colour, then
            // scattered with randomRange(8, 14) small sprites.
            Image img = Image.createImage(GameCanvas.screenWidth, 40);
            Graphics gimg = img.getGraphics();
            gimg.setColor(0xFF5308);
            gimg.fillRect(0, 0, GameCanvas.screenWidth, 40);

            int numLogos = ChatScreen2.randomRange(8, 14);

            for (int i = 0; i < numLogos; i++) {
                // The source offset is a random multiple of 11, matching the 11x11 region size.
                // The centre point falls anywhere inside the 40 px strip.
                UiSprites.drawRegion(gimg, 31, ChatScreen2.randomRange(0,3) *11, 22, 11, 11, 0, ChatScreen2.randomRange(0, GameCanvas.screenWidth), ChatScreen2.randomRange(0, 40), Graphics.HCENTER | Graphics.VCENTER);
            }

            background = img;
        }


    }
    
    /**
     * Maps a grid position to a game id. For example, position 1 ("Class Rooms") gives 5. Any
     * position outside 0..8 gives 0.
     */
    static public int gameIdFor(int lastSelectedTaken)
    {
    	switch(lastSelectedTaken)
    	{
    	case 0: return 0;	//H2H english
    	case 1: return 5;	//Class Room
    	case 2: return 7;	//Mad Chat
    	case 3: return 3;	//Bamboo
    	case 4: return 2;	//Boom
    	case 5: return 1;	//Bingo
    	case 6: return 4;	//The Captain
    	case 7: return 6;	//Connect 4
    	case 8: return 8;	//Hangman
        default: return 0;
    	}
    }

    @Override
    public void activateMenuItem() 
    {
        // Centre and left commands both launch the game at lastSelected. The right command returns
        // to the main menu.
        centerCommand = new ActionEntry("", new GameStartAction(this));
        leftCommand = new ActionEntry(Strings.getSelect(), new GameOpenAction(this));
        rightCommand = new ActionEntry(Strings.getBack(), new ReturnToMainAction(this));

        // Appends all nine names on every call without clearing, so a second call doubles the
        // list.
        for (int i = 0; i < gameNamesOrdered.length; i++) {
            items.addElement(gameNamesOrdered[i][0]);
        }

    }

    public void paint(Graphics g) {

        SplashScreen.drawRightOption(g);

        // h is assigned here as a side effect, and onEnter reads it to compute maxScroll.
        g.setClip(startX, startY + 10,
                ChatScreen2.panelWidth,
                h = ChatScreen2.panelHeight - 20);
        onPaintExtra(g);


        menuRenderer.drawHighlight(g, xc,yc);
        // Columns 0 and 2 sit halfway between the panel edge and the middle cell. With halfWidth
        // 120 and cellHeight 50, x is startX+47, startX+120 and startX+192.
        for (int i = 0; i < rows; i++) // row
        {
            for (int j = 0; j < columns; j++) 
            {

                // The literal 3 must equal columns. handleInput and the up/down keys also assume
                // three items per row.
                int idx = i * 3 + j;
                if (idx >= items.size()) 
                {
                    // Only ends this row. A partial last row simply draws fewer cells.
                    break;
                }

                int xx = (startX + halfWidth);

                if (j == 0) {
                    xx = startX + (halfWidth - cellHeight / 2) / 2;
                }

                if (j == 2) {
                    xx = startX + (halfWidth) + (halfWidth + cellHeight / 2) / 2;
                }

                int yy = startY + 2 + headerHeight + rowHeight * i;

                
                // Records the centre of the selected cell for the highlight.
                if (selectedIndex == idx) {
                    iconX = xx;
                    iconY = yy + cellHeight / 2;
                }

                menuSlots[idx].paint(g, xx, yy + cellHeight / 2);

                // Every game cell draws the same icon, indexTable[1].
                GameUtil.iconSprite.drawIcon(GameUtil.indexTable[1], xx,
                        yy + cellHeight / 2, 0, g);

                // text anchor 2 centres the label under the icon
                String tmp = items.elementAt(i * 3 + j).toString();
                TextRenderer.bodyFont.drawText(g, tmp , xx,
                        yy + cellHeight + 4, 2);

            }

        }

        super.paint(g);

    }

    /**
     * Per frame: pointer drag and tap, key navigation, animation, then dispatch to dialog, menu or
     * list handling.
     */
    public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey) {

        if (GameCanvas.pointerDown) 
        {
            if (!dragging) {
                dragStart = scrollOffset;
                dragging = true;
            }
            // Content moves opposite to the finger. From offset 0, dragging up 40 px targets 40.
            // The target may overshoot either end by at most 30 px.
            targetScroll = dragStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);

            if (targetScroll < -30) {
                targetScroll = -30;
            }
            if (targetScroll > maxScroll + 30) {
                targetScroll = maxScroll + 30;
            }


        } 
        if(GameCanvas.pointerUp)
        {
            dragging = false;
            
            //Select a game for the given slot
            if(Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10)
            {
                
                // Shadows the field and uses the same rounding up. 9 items give 3 rows, and 10
                // items give 4.
                int rows = items.size() / 3 + (items.size() % 3 == 0 ? 0 : 1);
                for (int i = 0; i < rows; i++) 
                {
                    for (int j = 0; j < 3; j++) 
                    {
                        int idx = i * 3 + j;
                        if (idx >= items.size()) 
                        {
                            // Returns from handleInput entirely. With a partial last row, the key
                            // handling and dispatch below are skipped on this frame.
                            return;
                        }

                        // Repeats paint's column maths with the literal 25 and panelWidth/2. Keep
                        // it in step with paint, or taps miss the icons.
                        int xx = (startX + ChatScreen2.panelWidth/2);

                        if (j == 0) 
                        {
                            xx = startX + (ChatScreen2.panelWidth/2 - 25) / 2;
                        }

                        if (j == 2) 
                        {
                            xx = startX +ChatScreen2.panelWidth/2 + (ChatScreen2.panelWidth/2 + 25) / 2;
                        }

                        int yy = startY + 2 + headerHeight + rowHeight * i;

                        // The hit box spans xx±27 horizontally and yy-2..yy+52 vertically. It is
                        // tested in content coordinates, so scrollOffset is added to pointerY.
                        if( (GameCanvas.pointerX > xx-25-2) && (GameCanvas.pointerX < xx+25+2) &&
                            (GameCanvas.pointerY+scrollOffset > (yy+25-25-2)) && (GameCanvas.pointerY+scrollOffset < (yy+25+25+2)) )
                        {
                            // The first tap on a cell selects it. A second tap on the already
                            // selected cell launches it.
                            if(selectedIndex != idx)
                            {
                            	selectedIndex = idx;
                                lastSelected = selectedIndex;
                            }
                            else
                            {
                            	// Same dispatch as GameStartAction and GameOpenAction; change all
                            	// three together. selectedGame is set before activateMenuItem
                            	// runs.
                            	switch(gameIdFor(lastSelected))
                                {
                                case 2:		//Boom
                                case 6:		//Connect 4
                                case 8:		//Hang man
                            	{
                            		ChatScreen2.showRetryDialog();
                            	}
                                break;
                                case 7:		//Mad Chat
                            	{
                                    ServerRequests.sendSelectIndex(18);
                            	}
                                break;
                                default:
                            	{
                                    ScreenNavigator.instance.addScreen(GameCanvas.profileScreen);
                                    ScreenNavigator.currentScreen = GameCanvas.profileScreen;
                                    selectedGame = gameIdFor(lastSelected);
                                    GameCanvas.profileScreen.activateMenuItem();
                            	}
                                break;
                                }
                            }

                        }
                        
                        if (selectedIndex == idx) 
                        {
                            iconX = xx;
                            iconY = yy + 25;
                        }
                        

                    }

                }
            }
        }   

        // key slots: 12 up, 13 down, 14 left, 15 right
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) 
        {

            // Left and right wrap over the whole list: left from 0 goes to the last item. Up and
            // down move one row and stay put past an end: from 7 of 9, down does nothing.
            if (pressedKey[14]) {
                GameCanvas.pressedKeys[14] = false;
                selectedIndex--;

                if (selectedIndex < 0) {
                    selectedIndex = items.size() - 1;
                }

                updateScroll();
                lastSelected = selectedIndex;
            } else if (pressedKey[15]) {
                GameCanvas.pressedKeys[15] = false;
                selectedIndex++;

                if (selectedIndex >= items.size()) {
                    selectedIndex = 0;
                }

                updateScroll();
                lastSelected = selectedIndex;

            } else if (pressedKey[13]) {
                 GameCanvas.pressedKeys[13] = false;
                 if (selectedIndex + 3 <= items.size() - 1) {
                     selectedIndex += 3;
                 }
                 updateScroll();
                 lastSelected = selectedIndex;
             } else if (pressedKey[12])  {
                 GameCanvas.pressedKeys[12] = false;
                 if (selectedIndex - 3 >= 0) {
                     selectedIndex -= 3;
                 }
                 updateScroll();
                 lastSelected = selectedIndex;
             }


        }
            // Runs every frame, even while a dialog is open.
            updateAnimation();
           
        // An open dialog takes all remaining input. The message queue and onAfterInput are skipped
        // on this frame.
        if (ChatScreen2.modalOpen) {
            handleDialogInput(pressedKey, releasedKey);
            return;
        } else if (ChatScreen2.menuOpen) {
            handleMenuKeys(pressedKey);
        } else {
            handleListKeys(pressedKey, releasedKey, heldKey);
        }
        if (ChatScreen2.messageQueue != null) {
            if (ChatScreen2.messageQueue.size() > 0) {
                updateMessages();
            }
        }

        onAfterInput();
    }
    
    /**
     * rows is the item count divided by 3, rounded up. maxScroll is rows*rowHeight - h + 20,
     * floored at 0. For example, 3 rows of 80 with h 200 give 60. Scroll resets to the top.
     */
    public void onEnter() 
    {
        columns = 3;
        rows = items.size() / 3 + (items.size() % 3 == 0 ? 0 : 1);
        {
            maxScroll = rows * rowHeight - h + 20;
            if (maxScroll < 0) {
                maxScroll = 0;
            }
            scrollOffset = 0;
        }
    }
}
