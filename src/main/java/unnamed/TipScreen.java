/*
 * Cycles through a list of tips beside a blinking character sprite. The constructor copies the
 * messages to strings and starts TextScroller on the first one. handleInput advances the scroller
 * and the blink timer on each tick. Next moves on only once TextScroller reports the page done,
 * and wraps back to the first tip after the last.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class TipScreen extends ChatScreen2 {
    private int lineCount = 0;
    private String[] texts;
    private String[][] wrappedTexts;
    private int index = 0;
    private int tickCount = 0;
    private int frame = 0;

    /**
     * messages must hold at least one entry, because texts[0] is handed to TextScroller right
     * away.
     */
    public TipScreen(Vector messages) {
        this.texts = new String[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            this.texts[i] = messages.elementAt(i).toString();
        }
        this.wrappedTexts = new String[this.texts.length][];
        for (int i2 = 0; i2 < this.texts.length; i2++) {
            this.wrappedTexts[i2] = TextRenderer.bodyFont.wrap(this.texts[i2], GameCanvas.screenWidth - 60);
            this.lineCount += this.wrappedTexts[i2].length;
        }
        this.centerOption = new ActionEntry("Next", new NextTipAction(this));
        this.rightOption = new ActionEntry("Home", new HomeAction(this));
        this.index = 0;
        TextScroller.setText(this.texts[this.index]);
        new PanelFrame(3, 0);
    }

    public final void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        // Screens at least 284 pixels tall draw the character centred below the panel's middle,
        // while shorter ones place it in the panel's bottom-right corner. frame picks one of the
        // two sprites.
        if (screenHeight >= 284) {
            UiSprites.drawSprite(g, 94, centerX, (halfPanelHeight + 82) + 17, 3);
            if (this.frame == 0) {
                UiSprites.drawSprite(g, 99, centerX - 17, halfPanelHeight + 61, 0);
            } else {
                UiSprites.drawSprite(g, 100, centerX - 17, halfPanelHeight + 60, 0);
            }
        } else {
            UiSprites.drawSprite(g, 94, (panelX + panelWidth) - 50 + 17, (panelY + panelHeight) - 14, 3);
            if (this.frame == 0) {
                UiSprites.drawSprite(g, 99, (panelX + panelWidth) - 50, (panelY + panelHeight) - 54, 0);
            } else {
                UiSprites.drawSprite(g, 100, (panelX + panelWidth) - 50, (panelY + panelHeight) - 54, 0);
            }
        }
        TextScroller.paint(g);
        super.paint(g);
    }

    public final void activateMenuItem() {
        // Presses before the current tip has finished scrolling are ignored, and pageDone is reset
        // so that the next tip has to finish too.
        if (TextScroller.pageDone) {
            TextScroller.pageDone = false;
            if (this.index < this.texts.length - 1) {
                this.index++;
            } else {
                this.index = 0;
            }
            TextScroller.setText(this.texts[this.index]);
        }
    }

    public final void handleInput(boolean[] arrowPressed, boolean[] arrowHeld, int[] softkeys) {
        // frame is 1 for ticks 7 to 12 and returns to 0 at tick 13. That holds it at 0 until tick
        // 7 comes round again, so the sprite alternates every six or seven ticks.
        this.tickCount++;
        if (this.tickCount > 12) {
            this.frame = 0;
            this.tickCount = 0;
        } else if (this.tickCount > 6) {
            this.frame = 1;
        }
        TextScroller.advance();
        ChatScreen2.updateTimeout();
        super.handleInput(arrowPressed, arrowHeld, softkeys);
    }
}
