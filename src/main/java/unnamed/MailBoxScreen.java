/*
 * A 60-pixel-per-row list of MessageList mails with the mailbox icon on every row. The constructor
 * adds no rows; whoever fills subItems must call refresh afterwards, because that is where the
 * scroll range is computed. paint draws the stripes and the selection tray first, then three
 * display lines per mail on top. Open shows the selected mail's full text through OpenMailAction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * MAILBOX list. Rows are the MessageList entries of mails, newest first; Open shows the whole mail.
 */
public final class MailBoxScreen extends ListScreen {

	/**
	 * Unread count drawn as the badge; the MAILBOX cell sets it back to 0.
	 */
	public static int mailCount;
	/**
	 * This is a static shared by every MailBoxScreen, so it outlives any single screen.
	 */
	public static Vector mails = new Vector();

	public MailBoxScreen() {
		this.panelX = this.halfPanelWidth;
		this.frameHeight = 60;
		this.statusText = "MAILBOX";
		this.hintText = "MAILBOX";
		this.centerOption = new ActionEntry("Open", new OpenMailAction(this));
		this.rightOption = new ActionEntry(Strings.getBack(), new StartPracticeAction());
	}

	/**
	 * Recomputes the scroll range after mails changed, as onEnter does for the other lists.
	 */
	public final void refresh() {
		this.bottomY = panelHeight - bottomBarHeight - 10;
		// For example, 5 mails give 300 pixels; against a bottomY of 200 that leaves 100 to
		// scroll, and 3 mails give -20, which is clamped to 0.
		this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}

		// The view goes back to the top whenever the mail set changes.
		this.scrollY = 0;
	}

	public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
		// The timeout is updated on each tick before the list handles the keys.
		updateTimeout();
		super.handleInput(keyStates, prevKeyStates, pressTimes);
	}

	public void paint(Graphics g) {
		SplashScreen.tileBackground(g);
		this.drawPanel(g);
		TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + panelWidth - 12, this.panelY + 18, 1);
		g.setColor(8069535);
		g.fillRect(this.panelX + 10, this.panelY + 36, panelWidth - 20, 24);
		GameUtil.iconSprite.drawFrame(MyReportScreen.cellIcons[3], this.panelX + 40, this.panelY + 36, 0, g);
		this.bottomY = panelHeight - bottomBarHeight - 10;
		g.setClip(this.panelX, this.panelY + bottomBarHeight, panelWidth, this.bottomY);
		this.onPaintExtra(g);

		int i;
		// The first pass draws only the backgrounds and records the selected row as the tray
		// target, so the tray and then the text can go over them.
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

		// display[2] is already cut to one line of panelWidth - 90, which fits from x + 75.
		for (i = 0; i < this.subItems.size(); ++i) {
			// Every row must be a MessageList; anything else makes the cast throw.
			MessageList mail = (MessageList) this.subItems.elementAt(i);
			int rowY = this.panelY + bottomBarHeight + i * this.frameHeight;
			// The row icon is the same cellIcons[3] frame as the header icon.
			GameUtil.iconSprite.drawFrame(MyReportScreen.cellIcons[3], this.panelX + 24, rowY + 14, 0, g);
			TextRenderer.bodyFont.drawString(g, mail.display[0], this.panelX + 75, rowY + 5, 0);
			TextRenderer.labelFont.drawString(g, mail.display[1], this.panelX + 75, rowY + 20, 0);
			TextRenderer.labelFont.drawString(g, mail.display[2], this.panelX + 75, rowY + 35, 0);
		}
		super.paint(g);
	}
}
