/*
 * Presents the player's report menu as a three-column grid of nine labelled icon cells. The mascot
 * sprite fills the first cell, and MAILBOX carries an unread-mail count. activateMenuItem fills
 * subItems with the labels and wires the soft keys. The constructor sizes the cell frames from
 * subItems as it stands, so the labels must already be there. onEnter derives the rows and the
 * scroll range. Selecting a cell runs the action at the same index in the static menuActions3
 * table. The constructor's report array is kept in reportData for the STATUS action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MyReportScreen extends ItemGridScreen
{

    private int columns;
    private int rows;
    public static byte selectedIndex10;
    private PanelFrame[] itemCells;
    private int itemHeight=50;

    private static String[][] menuLabels={
        {"STATUS","AWARDS","RANK","MAILBOX","FRIENDS","REWARDS","PASSWORD","VIP PAY","ABOUT"},
        {"STATUS","AWARDS","RANK","MAILBOX","FRIENDS","REWARDS","PASSWORD","VIP PAY","ABOUT"}
    };
    /**
     * Shared report values; OpenStatusCommand passes them to StatusScreen.
     */
    static int[] reportData=new int[16];
    public static int[] cellIcons=new int[9];
    public static String currentTitle;
    static Action[] menuActions3;

    /**
     * Builds the action table once per class load, in label order: 0 STATUS, 3 MAILBOX, 8 ABOUT,
     * and so on, so cell i runs menuActions3[i]. Its length comes from the current language's
     * label row, and both rows hold nine labels.
     */
    static
    {
        if(menuActions3==null)
        {
            menuActions3=new Action[menuLabels[Strings.languageIndex].length];
            menuActions3[0]=new OpenStatusCommand();
            menuActions3[1]=new ResetScreenCommand();
            menuActions3[2]=new OpenSettingsCommand();
            menuActions3[3]=new ResumeGameCommand();
            menuActions3[4]=new StartNewGameCommand();
            menuActions3[5]=new RefreshScreenCommand();
            menuActions3[6]=new OpenOptionsCommand();
            menuActions3[7]=new CloseScreenCommand();
            menuActions3[8]=new OpenCurrentCommand();
        }
    }

    public MyReportScreen(int[] report)
    {
        reportData = report;
        this.statusText="MY REPORT";
        this.hintText="MENU";
        this.itemCells=new PanelFrame[subItems.size()];
        for(int index=0;index<subItems.size();index++)
        {
            // The frame style index repeats every six cells, so cell 7 gets 1.
            int col=index%6;
            this.itemCells[index]=new PanelFrame(0,col);
            // Fills cellIcons[1..8] with 9..16. Cell 0 draws the mascot and cell 8 draws icon 7,
            // so only 1..7 are drawn from this array.
            if((index<9)&&(index>0))
            {
                cellIcons[index] = index + 8;
            }
        }
        onEnter();
    }

    public final void onEnter()
    {
        this.columns=3;
        // The row count is the label count divided by three, rounded up: 9 labels give 3 rows, and
        // 10 would give 4.
        this.rows=subItems.size()/3+(subItems.size()%3==0?0:1);
        // The scroll range is the grid height less the visible height bottomY, plus a 20-pixel
        // margin, floored at 0. bottomY is set in paint, so onEnter uses the value from the last
        // paint.
        this.maxScrollY=this.rows*frameHeight-bottomY+20;
        if(this.maxScrollY<0)
        {
            this.maxScrollY=0;
        }
        this.scrollY=0;
    }

    public final void activateMenuItem()
    {
        this.leftOption=new ActionEntry(Strings.getSelect(),new SelectMenuItemCommand(this));
        this.centerOption=new ActionEntry("",new SelectMenuItemAltCommand(this));
        this.rightOption=new ActionEntry(Strings.getBack(),new OpenLadderCommand(this));
        // Each call appends all nine labels again, so a second call duplicates them.
        for(int i=0;i<menuLabels[Strings.languageIndex].length;i++)
        {
            subItems.addElement(menuLabels[Strings.languageIndex][i]);
        }
    }

    public final void handleInput(boolean[] keyState,boolean[] pressState,int[] touchX)
    {
        // The mascot drawn in cell 0 advances one frame per input tick.
        MapScreen.currentSprite.advanceFrame();
        super.handleInput(keyState,pressState,touchX);
        ChatScreen2.updateTimeout();

    }

    public final void paint(Graphics g)
    {
        SplashScreen.tileBackground(g);
        // The clip keeps the grid between 10 pixels below the panel top and 20 pixels above its
        // bottom.
        this.bottomY=panelHeight-20;
        g.setClip(this.panelX,this.panelY+10,panelWidth,this.bottomY);
        this.onPaintExtra(g);
        // The selection highlight is drawn before the cells, at animY and trayY, which follow the
        // targets set in the loop below.
        this.iconTwo.paint(g,this.animY,this.trayY);
        for(int row=0;row<this.rows;row++)
        {
            for(int col=0;col<this.columns;col++)
            {
                int index=row*3+col;
                // Leaving at the first missing label ends the last row early when the count is not
                // a multiple of three.
                if(index>=subItems.size())
                {
                    return;
                }
                // Column 1 sits at the panel centre, and columns 0 and 2 sit midway into the left
                // and right halves. Example with panelX 0, halfPanelWidth 120 and itemHeight 50: x
                // is 47, 120 and 192.
                int x=this.panelX+this.halfPanelWidth;
                if(col==0)
                {
                    x=this.panelX+(this.halfPanelWidth-this.itemHeight/2)/2;
                }
                if(col==2)
                {
                    x=this.panelX+this.halfPanelWidth+(this.halfPanelWidth+this.itemHeight/2)/2;
                }
                int yPos=this.panelY+2+this.bottomBarHeight+this.frameHeight*row;
                // The selected cell's centre becomes the highlight's target.
                if(selected==index)
                {
                    this.animTargetY=x;
                    this.trayTargetY=yPos+this.itemHeight/2;
                }
                itemCells[index].paint(g,x,yPos+this.itemHeight/2);
                // Cell 0 shows the mascot, cell 8 shows the fixed icon 7, and the other cells show
                // their cellIcons entry.
                if(index==0)
                {
                    MapScreen.currentSprite.renderAt(g, x, yPos + 40);
                }
                else if(index==8)
                {
                    GameUtil.iconSprite.drawFrameMirrored(7,x,yPos+this.itemHeight/2,0,g);
                }
                else
                {
                    GameUtil.iconSprite.drawFrameMirrored(cellIcons[index], x, yPos + this.itemHeight / 2, 0, g);
                }
                // unread mail count on the mailbox cell
                if((index==3)&&(MailBoxScreen.mailCount>0))
                {
                    TextRenderer.bodyFont.draw(g,String.valueOf(MailBoxScreen.mailCount),x+20,yPos+30,1);
                }
                String s = subItems.elementAt((row*3)+col).toString();
                // The label is drawn below the icon, 4 pixels under the cell's height.
                TextRenderer.bodyFont.draw(g,s,x,yPos+this.itemHeight+4,2);
            }
        }
        super.paint(g);
    }

}
