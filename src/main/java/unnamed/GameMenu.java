/*
 * Grid menu of nine game titles, three per row, that the player moves through by keys or picks
 * with taps. activateMenuItem adds the titles and soft-key commands, and the constructor sizes one
 * PanelFrame per item before onEnter sets the row count and scroll limit. A tap on the
 * already-selected cell, or the center or left command, maps the grid position through gameIdFor.
 * Depending on the id it shows coming-soon, sends select request 18, or pushes the shared
 * categoryMenu after storing the id in the static selectedGame. The same launch switch appears in
 * GameOpenAction and GameStartAction, so a rule change must be made in all three places.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.ScreenNavigator;

public final class GameMenu extends ItemGridScreen
{

    /**
     * Display order of the grid: the position here is what selected and lastSelected hold, and
     * gameIdFor turns it into a game id.
     */
    private static String[][] gameNamesOrdered = 
    {
        {"H2H English"},{"Class Rooms"},{"Mad Chat"},
        {"Bamboo"},{"Boom"},{"Bingo"},{"The Captain"},{"Connect 4"},{"Hangman"}
    };
    
    
    /**
     * Holds a game id, not a grid position, and is assigned just before categoryMenu is opened. It
     * is static, so it outlives this screen.
     */
    public static int selectedGame;
    /**
     * Titles indexed by game id. gameIdFor's results line up with this order: for example, grid
     * position 2 ("Mad Chat") maps to id 7, which is "Mad Chat" here too.
     */
    static public String[][] gameNames = {
		{"H2H English"},{"Bingo"},
		{"Boom"},{"Bamboo"},{"The Captain"},
		{"Class Rooms"},{"Connect 4"},
		{"Mad Chat"},{"Hang man"}
	};
    

    /**
     * Static, so the strip is built by the first constructor only and later instances skip the
     * build.
     */
    private static Image background;
    public static boolean launched = false;

    /**
     * Icon cell size; paint uses it for the column offsets and for the label, which sits
     * cellHeight plus 4 below the row top.
     */
    private int cellHeight = 50;
    /**
     * Grid position last chosen by key or tap. The launch actions read this field rather than
     * selected.
     */
    public int lastSelected = 0;

    /**
     * One frame per item, indexed by grid position in paint, so it needs a slot for every item in
     * subItems.
     */
    private PanelFrame[] menuSlots;
    private int rows;
    private int columns;
   

    public GameMenu() 
    {
        hintText = "MENU";

        // A shared static on ChatScreen2, so the change is seen by every other reader of
        // menuTextY.
        ChatScreen2.menuTextY = 35;

        // Sized from subItems as it stands at this point; items added later would have no frame.
        menuSlots = new PanelFrame[subItems.size()];
        for (int k = 0; k < subItems.size(); k++)
        {
            // col cycles 0 to 5, so items 6 to 8 get the same col argument as items 0 to 2.
            int col = k % 6;
            menuSlots[k] = new PanelFrame(0, col);
        }

        // Sets rows and maxScrollY from the current item count. paint loops over rows, so nothing
        // is drawn before this has run.
        onEnter();

        // Builds a screenWidth-by-40 strip filled with one colour, then stamps a randomRange(8,
        // 14) count of sprite regions at random positions within it.
        if (background == null) 
        {
            Image img = Image.createImage(GameCanvas.screenWidth, 40);
            Graphics gimg = img.getGraphics();
            gimg.setColor(0xFF5308);
            gimg.fillRect(0, 0, GameCanvas.screenWidth, 40);

            int numLogos = ChatScreen2.randomRange(8, 14);

            for (int i = 0; i < numLogos; i++) {
                UiSprites.drawSpriteRegion(gimg, 31, ChatScreen2.randomRange(0,3) *11, 22, 11, 11, 0, ChatScreen2.randomRange(0, GameCanvas.screenWidth), ChatScreen2.randomRange(0, 40), Graphics.HCENTER | Graphics.VCENTER);
            }

            background = img;
        }


    }
    
    /**
     * Maps a grid position (0 to 8) to a game id. Any other value, including -1, falls back to id
     * 0.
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
        // Center and Select both run the same launch switch. Back clears the stack and returns to
        // a new MainMenu.
        centerOption = new ActionEntry("", new GameStartAction(this));
        leftOption = new ActionEntry(Strings.getSelect(), new GameOpenAction(this));
        rightOption = new ActionEntry(Strings.getBack(), new ReturnToMainAction(this));

        // Titles are appended, not replaced, so each extra call adds nine more cells.
        for (int i = 0; i < gameNamesOrdered.length; i++) {
            subItems.addElement(gameNamesOrdered[i][0]);
        }

    }

    public void paint(Graphics g) {

        SplashScreen.tileBackground(g);

        // bottomY is assigned here as a side effect, and onEnter reads it to compute maxScrollY.
        g.setClip(panelX, panelY + 10,
                ChatScreen2.panelWidth,
                bottomY = ChatScreen2.panelHeight - 20);
        onPaintExtra(g);


        // Drawn before the cells, so the cells paint over the highlight. paint assigns the x of
        // the selected cell to animTargetY, so animY carries a horizontal position.
        iconTwo.paint(g, animY, trayY);
        // Columns 0 and 2 sit halfway between the panel edge and the middle cell. With halfPanelWidth
        // 120 and cellHeight 50, x is panelX+47, panelX+120 and panelX+192.
        for (int i = 0; i < rows; i++) // row
        {
            for (int j = 0; j < columns; j++) 
            {

                // Uses a fixed stride of 3, matching the columns value set in onEnter.
                int idx = i * 3 + j;
                if (idx >= subItems.size()) 
                {
                    // Only a partial last row reaches this; with nine items every row is full.
                    break;
                }

                int xx = (panelX + halfPanelWidth);

                if (j == 0) {
                    xx = panelX + (halfPanelWidth - cellHeight / 2) / 2;
                }

                if (j == 2) {
                    xx = panelX + (halfPanelWidth) + (halfPanelWidth + cellHeight / 2) / 2;
                }

                // Rows are frameHeight apart and start 2 pixels below the bottom bar height.
                int yy = panelY + 2 + bottomBarHeight + frameHeight * i;

                
                // Only the targets follow the selected cell here; the highlight itself is drawn at
                // animY and trayY.
                if (selected == idx) {
                    animTargetY = xx;
                    trayTargetY = yy + cellHeight / 2;
                }

                menuSlots[idx].paint(g, xx, yy + cellHeight / 2);

                // Every game cell draws the same icon frame, indexTable[1].
                GameUtil.iconSprite.drawFrameMirrored(GameUtil.indexTable[1], xx,
                        yy + cellHeight / 2, 0, g);

                // text anchor 2 centres the label under the icon
                String tmp = subItems.elementAt(i * 3 + j).toString();
                TextRenderer.bodyFont.drawText(g, tmp , xx,
                        yy + cellHeight + 4, 2);

            }

        }

        // Drawn last, so whatever the superclass paints sits on top of the grid.
        super.paint(g);

    }

    /**
     * Handles drag scrolling, tap selection and launch, and arrow keys, then hands off to the
     * dialog, menu or list handler. While a modal is open it returns before updateMessages and
     * onAfterInput run.
     */
    public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey) {

        if (GameCanvas.pointerDown) 
        {
            // scrollStart is captured once per drag, so targetY follows the total finger travel
            // rather than the per-frame change.
            if (!scrollTracking) {
                scrollStart = scrollY;
                scrollTracking = true;
            }
            // Dragging up raises targetY. For example, start 200, now 150 and scrollStart 0 give
            // 50.
            targetY = scrollStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);

            // Allows 30 pixels of overscroll beyond each end, to be pulled back elsewhere.
            if (targetY < -30) {
                targetY = -30;
            }
            if (targetY > maxScrollY + 30) {
                targetY = maxScrollY + 30;
            }


        } 
        if(GameCanvas.pointerUp)
        {
            scrollTracking = false;
            
            //Select a game for the given slot
            if(Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10)
            {
                
                // Recomputed with a fixed 3 columns and fixed 25 and 27 offsets. The hit grid
                // matches paint only while cellHeight is 50 and halfPanelWidth equals
                // panelWidth/2.
                int rows = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);
                for (int i = 0; i < rows; i++) 
                {
                    for (int j = 0; j < 3; j++) 
                    {
                        int idx = i * 3 + j;
                        if (idx >= subItems.size()) 
                        {
                            // With a partial last row this leaves handleInput entirely, skipping
                            // the keys, updateAnimation and the handlers for this frame. With nine
                            // items the loops finish first.
                            return;
                        }

                        int xx = (panelX + ChatScreen2.panelWidth/2);

                        if (j == 0) 
                        {
                            xx = panelX + (ChatScreen2.panelWidth/2 - 25) / 2;
                        }

                        if (j == 2) 
                        {
                            xx = panelX +ChatScreen2.panelWidth/2 + (ChatScreen2.panelWidth/2 + 25) / 2;
                        }

                        int yy = panelY + 2 + bottomBarHeight + frameHeight * i;

                        // The hit box spans xx±27 horizontally and yy-2..yy+52 vertically. It is
                        // tested in content coordinates, so scrollY is added to pointerY.
                        if( (GameCanvas.pointerX > xx-25-2) && (GameCanvas.pointerX < xx+25+2) &&
                            (GameCanvas.pointerY+scrollY > (yy+25-25-2)) && (GameCanvas.pointerY+scrollY < (yy+25+25+2)) )
                        {
                            // The first tap on a cell only selects it; a second tap on the same
                            // cell launches the game.
                            if(selected != idx)
                            {
                            	selected = idx;
                                lastSelected = selected;
                            }
                            else
                            {
                            	// For example, position 7 maps to id 6 and shows coming-soon,
                            	// while position 2 maps to id 7 and sends request 18.
                            	switch(gameIdFor(lastSelected))
                                {
                                case 2:		//Boom
                                case 6:		//Connect 4
                                case 8:		//Hang man
                            	{
                            		ChatScreen2.showComingSoon();
                            	}
                                break;
                                case 7:		//Mad Chat
                            	{
                                    ServerRequests.sendSelectIndex(18);
                            	}
                                break;
                                default:
                            	{
                                    // categoryMenu is pushed and made current directly, and
                                    // selectedGame is assigned before its activateMenuItem runs.
                                    ScreenNavigator.instance.addScreen(GameCanvas.categoryMenu);
                                    ScreenNavigator.currentScreen = GameCanvas.categoryMenu;
                                    selectedGame = gameIdFor(lastSelected);
                                    GameCanvas.categoryMenu.activateMenuItem();
                            	}
                                break;
                                }
                            }

                        }
                        
                        // Refreshes the highlight targets for the selected cell, whether or not
                        // this tap landed on it.
                        if (selected == idx) 
                        {
                            animTargetY = xx;
                            trayTargetY = yy + 25;
                        }
                        

                    }

                }
            }
        }   

        // key slots: 12 up, 13 down, 14 left, 15 right
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) 
        {

            // Left and right wrap over the whole list: left from 0 goes to 8, and right from 8
            // goes to 0.
            if (pressedKey[14]) {
                // Clearing the shared GameCanvas flag consumes the press for any later code that
                // reads that array.
                GameCanvas.pressedKeys[14] = false;
                selected--;

                if (selected < 0) {
                    selected = subItems.size() - 1;
                }

                updateScroll();
                lastSelected = selected;
            } else if (pressedKey[15]) {
                GameCanvas.pressedKeys[15] = false;
                selected++;

                if (selected >= subItems.size()) {
                    selected = 0;
                }

                updateScroll();
                lastSelected = selected;

            } else if (pressedKey[13]) {
                 GameCanvas.pressedKeys[13] = false;
                 // Up and down move a whole row and never wrap. With nine items, down moves only
                 // from positions 0 to 5, and up only from 3 to 8.
                 if (selected + 3 <= subItems.size() - 1) {
                     selected += 3;
                 }
                 updateScroll();
                 lastSelected = selected;
             } else if (pressedKey[12])  {
                 GameCanvas.pressedKeys[12] = false;
                 if (selected - 3 >= 0) {
                     selected -= 3;
                 }
                 updateScroll();
                 lastSelected = selected;
             }


        }
            // Runs every frame, including while a dialog or menu is open.
            updateAnimation();
           
        if (ChatScreen2.modalOpen) {
            handleDialogInput(pressedKey, releasedKey);
            return;
        } else if (ChatScreen2.menuOpen) {
            handleMenuKeys(pressedKey);
        } else {
            handleListKeys(pressedKey, releasedKey, heldKey);
        }
        // messageQueue may be null; updateMessages runs only when it holds at least one entry.
        if (ChatScreen2.messageQueue != null) {
            if (ChatScreen2.messageQueue.size() > 0) {
                updateMessages();
            }
        }

        onAfterInput();
    }
    
    /**
     * rows is the item count divided by 3, rounded up. maxScrollY is rows*frameHeight - bottomY + 20,
     * floored at 0. For example, 3 rows of 80 with bottomY 200 give 60. Scroll resets to the top.
     */
    public void onEnter() 
    {
        columns = 3;
        rows = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);
        {
            maxScrollY = rows * frameHeight - bottomY + 20;
            if (maxScrollY < 0) {
                maxScrollY = 0;
            }
            scrollY = 0;
        }
    }
}
