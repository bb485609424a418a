/*
 * Shows a two-page help text for the quiz beside a two-frame animated figure, revealing the text
 * through TextScroller. handleInput advances the scroller and the figure on each tick. The Next
 * key calls activateMenuItem, which moves on only after the scroller reports the page finished,
 * and wraps from the last page back to the first. Back empties the navigator and opens a new
 * QuizScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class HelpScreen extends ChatScreen2
{
    private String[] pages={"Each round last 90 seconds.\n\nEarn 3 points for a correct answer.\n\nEarn a red dot for each incorrect answer.","Game Over if you get 3 red dots in one round or fail to earn enough points to advance.\n\nSpecial bonus level after each round."};
    private String[][] wrappedPages=new String[pages.length][];
    private int currentPage=0;
    private int totalLines=0;
    private int tickCount=0;
    private int frame=0;

    public HelpScreen()
    {
        String[] infoLines={"Each round last 90 seconds","Earn points for a correct answer","Earn a red dot for each incorrect answer","Game Over if you get 3 red dots in one round or fail to earn enough points to advance","Special bonus level after each round"};
        statusText="";
        // Each page is wrapped to the screen width less 60 pixels, and its line count is added to
        // totalLines.
        for(int page=0;page<pages.length;page++)
        {
            wrappedPages[page]=TextRenderer.bodyFont.wrap(pages[page],GameCanvas.screenWidth-60);
            totalLines+=wrappedPages[page].length;
        }
        this.centerOption=new ActionEntry("Next", new NextPageCommand(this));
        this.rightOption=new ActionEntry("Back", new BackHomeCommand(this));
        this.currentPage = 0;
        // The scroller starts on page 0; paint draws the text only through TextScroller.
        TextScroller.setText(pages[this.currentPage]);
        new PanelFrame(3,0);
    }

    public final void paint(Graphics g)
    {
        SplashScreen.tileBackground(g);
        // Screens at least 284 pixels tall place the figure centred below the panel; shorter
        // screens put it in the panel's lower-right corner.
        if(screenHeight>=284)
        {
            UiSprites.drawSprite(g, 94, centerX, halfPanelHeight+99, 3);
            // frame switches between sprites 99 and 100 to animate the figure.
            if(frame==0)
            {
                UiSprites.drawSprite(g, 99, centerX-17, halfPanelHeight+61, 0);
            }
            else
            {
                UiSprites.drawSprite(g, 100, centerX-17, halfPanelHeight+60, 0);
            }
        }
        else
        {
            UiSprites.drawSprite(g, 94, panelX + panelWidth - 50 + 17, panelY + panelHeight - 14, 3);
            if(frame==0)
            {
                UiSprites.drawSprite(g, 99, panelX + panelWidth - 50, panelY + panelHeight - 54, 0);
            }
            else
            {
                UiSprites.drawSprite(g, 100, panelX + panelWidth - 50, panelY + panelHeight - 54, 0);
            }
        }
        TextScroller.paint(g);
        super.paint(g);
    }

    public final void activateMenuItem()
    {
        // Next does nothing until the scroller has finished the current page. The flag is reset so
        // that the next page must also finish. Example: on page 1, the last, currentPage wraps to
        // 0.
        if(TextScroller.pageDone)
        {
            TextScroller.pageDone = false;
            if(this.currentPage < (this.pages.length-1))
            {
                this.currentPage+=1;
            }
            else {
                this.currentPage = 0;
            }
            TextScroller.setText(pages[this.currentPage]);
        }

    }

    public final void handleInput(boolean[] keyState,boolean[] pressState,int[] touchX)
    {
        // The figure cycle lasts 13 calls. After a reset, calls 1 to 6 keep frame 0, calls 7 to 12
        // show frame 1, and call 13 returns to frame 0 and restarts the count.
        tickCount++;
        if(tickCount > 12)
        {
            frame = 0;
            tickCount = 0;
        }
        else if(tickCount > 6)
        {
            frame = 1;
        }


        // Advancing the scroller on each tick is what eventually sets pageDone for
        // activateMenuItem.
        TextScroller.advance();

        super.handleInput(keyState,pressState,touchX);
    }

}
