/*
 * Main menu grid of nine labelled icons, three per row, where choosing an entry runs the Action at
 * the same index in the static menuActions2 table. The table is built once when the class loads,
 * and activateMenuItem appends the labels for Strings.languageIndex. Both Select and the center
 * command dispatch by selected, so label order and action order must match. Layout, key movement
 * and scroll limits follow the ItemGridScreen base, with paint placing cells as GameMenu does.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends ItemGridScreen 
{
    private PanelFrame[] menuSlots;
    private int columns;
    private int rows;
    private int cellHeight = 50;

    /**
     * One row per language index; both rows hold the same nine labels, matching the nine actions.
     */
    private static String[][] menuLabels = 
    {
        {"STUDY", "H2H", "WORDS", "FLASH", "MY REPORT", "STORE", "POP QUIZ", "SEND FRIEND", "FUN ZONE"},
        {"STUDY", "H2H", "WORDS", "FLASH", "MY REPORT", "STORE", "POP QUIZ", "SEND FRIEND", "FUN ZONE"}
    };

    /**
     * Sized from the language row that is current when the class loads; slot k runs for label k.
     */
    static Action[] menuActions2;

    static {
        if (menuActions2 == null) {
            menuActions2 = new Action[menuLabels[Strings.languageIndex].length];
            menuActions2[0] = new StudyAction();
            menuActions2[1] = new OpenPageOneAction();
            menuActions2[2] = new OpenSessionAction();
            menuActions2[3] = new OpenEntryAction();
            menuActions2[4] = new StartPracticeAction();
            menuActions2[5] = new CloseAction2();
            menuActions2[6] = new InfoAction();
            menuActions2[7] = new BackAction5();
            menuActions2[8] = new ShowBoxAction();

        }
    }

    public MainMenu() 
    {
        panelX = halfPanelWidth;
        statusText = "MAIN MENU";
        hintText = "MENU";

        menuSlots = new PanelFrame[subItems.size()];
        for (int k = 0; k < subItems.size(); k++) 
        {
            // col cycles 0 to 5, so items 6 to 8 get the same col argument as items 0 to 2.
            int col = k % 6;
            menuSlots[k] = new PanelFrame(0, col);

            // Seeds GameUtil.indexTable slots 0 to 8 with their own index, so cell k draws icon
            // frame k; GameMenu and WordListScreen read slots 1 and 2.
            if (k < 9) 
            {
                GameUtil.indexTable[k] = k;
            }
        }

        onEnter();
    }

    public void onEnter() 
    {
        columns = 3;
        // Rows is the item count divided by 3, rounded up: nine items give 3.
        rows = subItems.size() / 3 + (subItems.size() % 3 == 0 ? 0 : 1);
        {
            maxScrollY = rows * frameHeight - bottomY + 20;
            if (maxScrollY < 0) {
                maxScrollY = 0;
            }
            scrollY = 0;
        }
    }

    public void activateMenuItem() {
        // Exit opens a confirmation prompt instead of quitting directly.
        leftOption = new ActionEntry(Strings.getSelect(), new MainMenuSelectAction(this));
        centerOption = new ActionEntry("", new MainMenuConfirmAction(this));
        rightOption = new ActionEntry(Strings.getExit(), new QuitPromptAction(this));

 
        // Appends each time it runs, so each extra call adds nine more cells.
        for (int i = 0; i < menuLabels[Strings.languageIndex].length; i++) 
        {
            subItems.addElement(menuLabels[Strings.languageIndex][i]);
        }
    }

    public void handleInput(boolean[] pressedKey, boolean[] releasedKey, int[] heldKey) {
        // The base class handles input first, then the shared timeout is updated.
        super.handleInput(pressedKey, releasedKey, heldKey);

        ChatScreen2.updateTimeout();
    }

    public void paint(Graphics g) 
    {
        SplashScreen.tileBackground(g);

        g.setClip(panelX, panelY + 10,
                ChatScreen2.panelWidth,
                bottomY = ChatScreen2.panelHeight - 20);
        onPaintExtra(g);

        iconTwo.paint(g, animY, trayY);
        for (int i = 0; i < rows; i++) /** Set of 1 row */
        {
            for (int j = 0; j < columns; j++) 
            {
                int idx = i * 3 + j;
                if (idx >= subItems.size()) 
                {
                    break;
                }
                int xx = (panelX + halfPanelWidth);

                if (j == 0) 
                {
                    xx = panelX + (halfPanelWidth - cellHeight / 2) / 2;
                }

                if (j == 2) 
                {
                    xx = panelX + (halfPanelWidth) + (halfPanelWidth + cellHeight / 2) / 2;
                }

                int yy = panelY + 2 + bottomBarHeight + frameHeight * i;

                if (selected == idx) 
                {
                    animTargetY = xx;
                    trayTargetY = yy + cellHeight / 2;
                }

                menuSlots[idx].paint(g, xx, yy + cellHeight / 2);
                
                // Cell 7 (SEND FRIEND) draws icon frame 16 instead of indexTable[7].
                if (idx == 7) {
                    GameUtil.iconSprite.drawFrameMirrored(16, xx,yy + cellHeight / 2, 0, g);
                }
                else {
                    GameUtil.iconSprite.drawFrameMirrored(GameUtil.indexTable[idx], xx,yy + cellHeight / 2, 0, g);
                }

                String tmp = subItems.elementAt(i * 3 + j).toString();
                TextRenderer.bodyFont.drawText(g, tmp , xx,
                        yy + cellHeight + 4, 2);
                        
            }

        }

        super.paint(g);
    }
}
