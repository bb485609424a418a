/*
 * Shows the numbered rules of one game, wrapped to fit, in a bordered purple box under a title
 * built from the selected game's name. The constructor wraps each rule and counts the lines, and
 * onEnter derives the scroll range from that count. handleInput moves a 20-pixel scroll offset
 * with the up and down keys and hands it to the scroll as its target. Back makes categoryMenu
 * current again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;
import main.ScreenNavigator;

public final class RulesScreen extends ChatScreen2
{
    private int headerHeight;
    /**
     * Total wrapped lines across all rules; it sets the scroll range.
     */
    private int maxlines;
    /**
     * Requested scroll position, kept between 0 and maxScrollY.
     */
    private int scrollOffset;

    /**
     * One section per game, indexed by gameId, which must be 0 to 5.
     */
    private String[][] ruleSections={
        {
        "1.  Each round has 10 questions.",
        "2.  The most correct answers wins the round.",
        "3.  Best 2 of 3 wins the game.",
        "4.  Earn 1 point for each correct answer.",
        "5.  Earn 10 bonus points for winning the game.",
        "6.  In case of a tie, the bonus will be split evenly.",
        "7.  Beginner's Room has easier questions (Level 10 or below).",
        "8.  Just for Fun allows you to keep all your points regardless of winning or losing.",
        "9.  The Winner Takes It All is competitive.  The winner takes all points earned by both players!"
        },
        {
        "1. Correct number and position shown after each guess",
        "2. 10-60 second wait between each guess",
        "3. First to put correct numbers in correct position wins bonus points",
        "4. Play 4 or 5 digit code for more difficulty"
        },
        {
        "1. Alternate picks and avoid bombs.",
        "2. Numbers show nearby bombs, No number means no bombs nearby.",
        "3. Earn points for correct picks & finding lucky stars.",
        "4. Player loses game and all points if they find a bomb.",
        "5. 3 levels of difficulty."
        },
        {
        "1. Player alternate turns.",
        "2. Earn points by finding matches.",
        "3. Letter hints are hidden in puzzle.",
        "4. Player who guesses word first wins.",
        "5. 3 levels of difficulty."
        },
        {
        "1. Alternate picks to find enemy ships.",
        "2. Red means hit, blue means miss.",
        "3. Earn points for each hit and win.",
        "4. Commander Attack ends when the first person sinks the Commander\u2019s ship.",
        "5. Sink Them All ends after all ships are sunk."
        },
        {
        "1. Up to 4 players sit in a class.",
        "2. The table owner starts the class.",
        "3. Each question has a time limit.",
        "4. Type your answer in the chat.",
        "5. The first correct answer earns the points."
        }
    };

    private String[][] wrappedRules;

    private String gameName;

    public RulesScreen(int gameId)
    {
        // Each rule is wrapped to the screen width less 40 pixels, and maxlines sums the wrapped
        // lines of all rules.
        this.wrappedRules=new String[this.ruleSections[gameId].length][];
        for(int i=0;i<this.ruleSections[gameId].length;i++)
        {
            this.wrappedRules[i]=TextRenderer.rulesFont.wrap(this.ruleSections[gameId][i],GameCanvas.screenWidth-40);
            this.maxlines+=this.wrappedRules[i].length;
        }
        this.headerHeight=40;
        this.rightOption=new ActionEntry("Back",new SetCurrentScreenCommand(this));
        this.onEnter();
        // The title name is the first entry for the game currently selected in GameMenu.
        this.gameName=GameMenu.gameNames[GameMenu.selectedGame][0];
    }

    public final void paint(Graphics g)
    {
        SplashScreen.tileBackground(g);
        this.drawTitle(g,this.gameName+" Rules");
        int top=this.headerHeight+5;
        g.setColor(0xffffff);
        // A white box with a 2-pixel purple inset forms the frame, and the clip keeps the text
        // inside the purple area.
        g.fillRect(5,top,GameCanvas.screenWidth-10,(GameCanvas.screenHeight-top)-ScreenNavigator.headerBottom-7);
        g.setColor(0x64007c);
        g.fillRect(7,top+2,GameCanvas.screenWidth-14,((GameCanvas.screenHeight-top)-ScreenNavigator.headerBottom)-11);
        g.setClip(0,top+5,GameCanvas.screenWidth,((GameCanvas.screenHeight-top)-ScreenNavigator.headerBottom)-15);
        this.onPaintExtra(g);
        top+=10;
        for(int i=0;i<this.wrappedRules.length;i++)
        {
            for(int j=0;j<this.wrappedRules[i].length;j++)
            {
                // Lines are 15 pixels apart, and one rule follows another with no extra gap.
                TextRenderer.rulesFont.draw(g,this.wrappedRules[i][j],15,top,0);
                top+=15;
            }
        }
        g.setClip(this.scrollX,this.scrollY,GameCanvas.screenWidth,GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void onEnter()
    {
        // The range is the text height (one line more than maxlines, at 15 pixels per line) less
        // the visible box, floored at 0. Example: 20 lines on a 320-pixel screen with headerBottom
        // 30 give 315 - 229 = 86.
        this.maxScrollY=(15*(this.maxlines+1))-(GameCanvas.screenHeight-(((this.headerHeight+10)+ScreenNavigator.headerBottom)+11));
        if(this.maxScrollY<0)
        {
            this.maxScrollY=0;
        }
        this.scrollY=0;
    }

    public final void onPaintExtra(Graphics g)
    {
        g.translate(-g.getTranslateX(),-g.getTranslateY());
        g.translate(-scrollX,-scrollY);
    }

    public final void handleInput(boolean[] keyState,boolean[] pressState,int[] touchX)
    {
        // Down adds 20 and up subtracts 20, clamped to 0 through maxScrollY. Example with a range
        // of 86: 80, then 86.
        if(keyState[13])
        {
            this.scrollOffset+=20;
            if(this.scrollOffset>maxScrollY)
            {
                this.scrollOffset=this.maxScrollY;
            }
        }
        else if(keyState[12])
        {
            this.scrollOffset-=20;
            if(this.scrollOffset<0)
            {
                this.scrollOffset=0;
            }
        }
        // The offset becomes the scroll target before updateScroll runs.
        this.targetY=this.scrollOffset;
        this.updateScroll();
        super.handleInput(keyState,pressState,touchX);      
    }
}
