/*
 * Turns parallel row arrays into one MessageDialog per friend, each row 60 pixels tall. Every
 * input tick advances each entry's character animation before ListScreen handles the keys. paint
 * draws the striped rows and the selection tray first, then each friend's character and its name,
 * level and point lines on top. onEnter resets the scroll range and runs once from the
 * constructor, after the rows exist.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Friends list (packet 17); each row is a MessageDialog built from rows[i] and characters[i].
 * Menu offers Send mail, Delete and Search; Update asks for the list again.
 */
public final class FriendListScreen extends ListScreen {

	public static int friendIndex = 0;

	/**
	 * All three arguments are null for an empty list. The per-row flag byte is not shown.
	 */
	public FriendListScreen(String[][] rows, Character[] characters, byte[] flags) {
		this.panelX = this.halfPanelWidth;
		// The 60-pixel height leaves room for three text lines at 5, 20 and 35 and the character
		// drawn at 50.
		this.frameHeight = 60;
		this.statusText = "FRIENDS";
		this.hintText = "FRIENDS";
		// Only characters is checked for null; rows is indexed by the same i, so when characters
		// is set, rows must be at least as long.
		if (characters != null) {
			for (int i = 0; i < characters.length; i++) {
				this.subItems.addElement(new MessageDialog(rows[i], true, true, characters[i]));
			}
		}

		this.leftOption = new ActionEntry(Strings.getMenu(), new FriendMenu(this));
		this.centerOption = new ActionEntry("Update", new ReturnAction2(this));
		this.rightOption = new ActionEntry(Strings.getBack(), new StartPracticeAction());
		// This is called here because the scroll range depends on the rows just added.
		this.onEnter();
	}

	/**
	 * Asks the server for the friends list again; the reply builds a new screen.
	 */
	public static void refreshFriendsList() {
		ServerRequests.sendRefreshList();
	}

	public final void onEnter() {
		// The list area here stops 10 pixels above the panel bottom, where the quiz and rank lists
		// stop at 6.
		this.bottomY = panelHeight - bottomBarHeight - 10;
		// For example, 4 friends give 240 pixels; against a bottomY of 180 that leaves 60 to
		// scroll, and 2 friends clamp to 0.
		this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}

		this.scrollY = 0;
	}

	public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
		updateTimeout();
		// Every character advances on each tick, whether or not its row is visible, so all
		// portraits keep animating while the list scrolls.
		for (int i = 0; i < this.subItems.size(); ++i) {
			MessageDialog dlg = (MessageDialog) this.subItems.elementAt(i);
			dlg.screen.advanceFrame();
		}
		super.handleInput(keyStates, prevKeyStates, pressTimes);
	}

	public void paint(Graphics g) {
		SplashScreen.tileBackground(g);
		this.drawPanel(g);
		TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + panelWidth - 12, this.panelY + 18, 1);
		g.setColor(8069535);
		g.fillRect(this.panelX + 10, this.panelY + 36, panelWidth - 20, 24);
		// cellIcons[4] is the header icon for this list; the mailbox uses [3] and the rank screen
		// [2].
		GameUtil.iconSprite.drawFrame(MyReportScreen.cellIcons[4], this.panelX + 40, this.panelY + 36, 0, g);
		this.bottomY = panelHeight - bottomBarHeight - 10;
		g.setClip(this.panelX, this.panelY + bottomBarHeight, panelWidth, this.bottomY);
		this.onPaintExtra(g);

		int i;
		// The first pass draws only the backgrounds and records the selected row as the tray
		// target, so the tray and then the text go over them.
		for (i = 0; i < this.subItems.size(); ++i) {
			if (i % 2 == 0) {
				g.setColor(COLOR_SECONDARY);
			} else {
				g.setColor(COLOR_ACCENT);
			}
			g.fillRect(this.panelX + 10, this.panelY + bottomBarHeight + i * this.frameHeight, panelWidth - 20, this.frameHeight);
			if (this.selected == i) {
				this.trayTargetY = this.panelY + bottomBarHeight + i * this.frameHeight + 2;
			}
		}
		g.setColor(COLOR_PRIMARY);
		g.fillRect(this.panelX + 10, this.trayY, panelWidth - 20, this.frameHeight - 4);

		for (i = 0; i < this.subItems.size(); ++i) {
			MessageDialog dlg = (MessageDialog) this.subItems.elementAt(i);
			int rowY = this.panelY + bottomBarHeight + i * this.frameHeight;
			// lines[0] to lines[2] are drawn as name, level and point beside the character, whose
			// y is 50 pixels into the row.
			dlg.screen.renderAt(g, this.panelX + 40, rowY + 50);
			TextRenderer.bodyFont.drawString(g, "NAME     " + dlg.lines[0], this.panelX + 75, rowY + 5, 0);
			TextRenderer.labelFont.drawString(g, "LEVEL    " + dlg.lines[1], this.panelX + 75, rowY + 20, 0);
			TextRenderer.labelFont.drawString(g, "POINT    " + dlg.lines[2], this.panelX + 75, rowY + 35, 0);
		}
		super.paint(g);
	}
}
