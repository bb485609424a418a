/*
 * Single ticker across the top 16 pixels that scrolls queued text messages one at a time. enqueue
 * appends a message and, when the queue was empty, starts it at the right screen edge. Each update
 * moves it 2 pixels left until it has fully left the screen, then drops it and starts the next.
 * register adds the banner only when cachedViews holds no MessageBanner yet. The banner takes
 * itself out of cachedViews once its queue empties.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class MessageBanner extends Widget {
	public MessageBanner() {
        this.messages = new Vector();
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static MessageBanner getInstance() {
        if(instance == null) {
            return instance = new MessageBanner();
        }

        return instance;
	}

	public final void register() {
		int found = 0;
		// Any MessageBanner already in cachedViews makes this skip super.register, so repeated
		// calls do not add a second one.
		for(int i = 0; i < ChatScreen2.cachedViews.size(); ++i) {
			Widget widget;
			if((widget = ((Widget)ChatScreen2.cachedViews.elementAt(i))) instanceof MessageBanner) {
				found = 1;
				break;
			}
		}

		if(found == 0) {
			super.register();
		}
	}
	
	public final void enqueue(String message) {
        // Only an empty queue resets the scroll, so a message added while another is showing waits
        // without moving the current one. endX is the negative text width.
        if(this.messages.size() == 0) {
            this.endX = -TextRenderer.labelFont.stringWidth(message);
            this.offsetX = GameCanvas.screenWidth;
        }
        this.messages.addElement(message);
	}

	public final void update() {
        this.offsetX -= 2;
        // With a 240 px screen and a 100 px message, offsetX runs 240, 238 and so on. The swap
        // happens on the 171st update, when offsetX reaches -102 and drops below -100.
        if(this.offsetX < this.endX) {
            this.offsetX = GameCanvas.screenWidth;
            this.messages.removeElementAt(0);
            // Once the queue is empty the banner leaves cachedViews. This matters because paint
            // reads element 0 and needs a non-empty queue.
            if(this.messages.size() <= 0) {
                ChatScreen2.cachedViews.removeElement(this);
                return;
            }
            this.endX = -TextRenderer.labelFont.stringWidth(((String)(this.messages.elementAt(0))));
        }

	}

	public final void paint(Graphics g) {
        // Translation and clip are reset to screen coordinates first, so earlier painting cannot
        // shift the banner. Both are restored to the full screen at the end.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setClip(0, 0, GameCanvas.screenWidth, 16);
        g.setColor(0xfba91c);
        String text = (String)(this.messages.elementAt(0));
        // The background box is 10 px wider than the text, and the text starts 10 px into it.
        g.fillRect(this.offsetX, 2, TextRenderer.labelFont.stringWidth(text) + 10, TextRenderer.labelFont.getHeight());
        g.translate(this.offsetX, 0);
        TextRenderer.labelFont.drawString(g, text, 10, 2, 0);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
	
	private static MessageBanner instance;
	private Vector messages;
	// current x position of the scrolling message
	private int offsetX;
	// x position at which the message has fully left the screen
	private int endX;
}
