/*
 * Lists downloadable games as entries 70 px tall, stacked from y 50, with a Download soft key and
 * a Back key to the main menu. Download asks whether to quit and open the selected entry's URL.
 * The constructor stores each entry's third name string as its URL, selects the first entry and
 * computes the scroll limit. Each input frame the scroll target follows the selected entry, and
 * painting shifts the view by the scroll offset inside a clip under the header.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class DownloadScreen extends ChatScreen2 {
	private int lastIndex = 0;
	String[] urls;// luu URL cần download
	
	public DownloadScreen(String[][] names, short[] ids0) {
		this.statusText = "COOL DOWNLOADS";
		urls = new String[ids0.length];
		for (int i = 0; i < ids0.length; i++) {
			MessageDialog text = new MessageDialog(names[i], true,true, ids0[i]);
			// Entry i's top is 50 + 70*i, so the third entry starts at 190.
			final int nY = 50+i * 70;
			text.assignBounds(0,nY , GameCanvas.screenWidth , 70);
			final Action listener = new ItemDownloadAction(this);
			text.action = listener;
			addItem(text);
			if (i==0)
				selectItem(text);
			urls[i] = names[i][2];
		}
		lastIndex = names.length - 1;
		leftOption = new ActionEntry("Download", new DownloadButtonAction(this));
		rightOption = new ActionEntry("Back", new BackButtonAction(this));
		onEnter();
	}

	public final void onEnter() {
		// The scroll limit is the content height plus 80, minus the screen height; e.g. 5 entries
		// on a 320 px screen give 350 - 320 + 80 = 110, and a short list is clamped to 0.
		maxScrollY = (lastIndex + 1) * 70 - GameCanvas.screenHeight + 80;
		if (maxScrollY < 0)
			maxScrollY = 0;
		scrollY = 0;
	}

	public final void onPaintExtra(Graphics g) {
		// Drops whatever translation is in effect, then applies the scroll offset so entries are
		// drawn in list coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());// =0
		g.translate(-scrollX, -scrollY);
	}

	public final void drawBottomBar(Graphics g) {
	}

	public final void paint(Graphics g) {
		g.setColor(14392618);
		g.fillRect(0, 0, GameCanvas.screenWidth + 20, GameCanvas.screenHeight + 20);
		SplashScreen.tileBackground(g);
		// The clip starts 30 px under the header and ends 20 px above the screen bottom.
		g.setClip(scrollX, ScreenNavigator.headerBottom+30, GameCanvas.screenWidth, GameCanvas.screenHeight-ScreenNavigator.headerBottom-50);
		onPaintExtra(g);
		super.paint(g);
	}

	public final void handleInput(boolean[] held, boolean[] released, int[] pointer) {
		updateScroll();
		// Aims the scroll target 110 px above the selected entry's top.
		targetY = ((Entity) items.elementAt(selectedIndex)).y - 110;
		ChatScreen2.updateTimeout();
		super.handleInput(held, released, pointer);
	}

	public final void activateMenuItem() {
		ChatScreen2.showConfirm(
				" Do you want to quit for downloading game ?",
				new ActionEntry("Yes", new ConfirmDownloadAction(this)),new ActionEntry("No", new ConfirmCancelAction(this)),
				null);

	}

}
