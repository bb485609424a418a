/*
 * Lists friend search results, one MessageDialog per 60 px row built from rows[i] and
 * characters[i]. handleInput advances each row's character animation before the inherited list
 * handling. paint draws rows in alternating colors, a highlight bar at trayY with its target set
 * from the selected row, then each character with its name, level and point lines. Add Friend
 * sends the first line of the selected row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FriendSearchScreen2 extends ListScreen {


	/**
	 * characters.length sets the row count, so rows needs at least that many entries.
	 */
	public FriendSearchScreen2(String[][] rows, Character[] characters) {
		this.panelX = this.halfPanelWidth;
		this.frameHeight = 60;
		this.statusText = "FRIEND SEARCH";
		this.hintText = "FRIEND SEARCH";
		for (int i = 0; i < characters.length; i++) {
			MessageDialog dialog = new MessageDialog(rows[i], true, true, characters[i]);
			this.subItems.addElement(dialog);
		}

		this.centerOption = new ActionEntry("Add Friend", new AddFriendAction(this));
		this.rightOption = new ActionEntry(Strings.getBack(), new FriendSearchBackAction2(this));
		// Runs here so the scroll bound matches the rows just added.
		this.onEnter();
	}

	protected final void confirmFriend() {
		// lines[0] is the value shown after "NAME" in paint.
		MessageDialog dialog = (MessageDialog) this.subItems.elementAt(this.selected);
		ServerRequests.sendAddFriend(dialog.lines[0]);
	}

	public final void onEnter() {
		this.bottomY = panelHeight - bottomBarHeight - 10;
		// Example: 5 rows of 60 px with bottomY 200 give maxScrollY 100. Fewer rows clamp to 0.
		this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}

		this.scrollY = 0;
	}

	public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
		updateTimeout();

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
		TextRenderer.bodyFont.drawString(g, "", this.panelX + panelWidth - 12, this.panelY + 40, 1);
		GameUtil.iconSprite.drawFrameMirrored(MyReportScreen.cellIcons[4], this.panelX + 40, this.panelY + 36, 0, g);
		this.bottomY = panelHeight - bottomBarHeight - 10;
		// Rows are clipped to the area below the top bar.
		g.setClip(this.panelX, this.panelY + bottomBarHeight, panelWidth, this.bottomY);
		this.onPaintExtra(g);

		int i;
		for (i = 0; i < this.subItems.size(); ++i) {
			if (i % 2 == 0) {
				g.setColor(COLOR_SECONDARY);
			} else if (i % 2 != 0) {
				g.setColor(COLOR_ACCENT);
			}

			g.fillRect(this.panelX + 10, this.panelY + bottomBarHeight + i * this.frameHeight, panelWidth - 20, this.frameHeight);
			if (this.selected == i) {
				// Only the target is set here. The bar itself is drawn at trayY.
				this.trayTargetY = this.panelY + bottomBarHeight + i * this.frameHeight + 2;
			}
		}

		g.setColor(COLOR_PRIMARY);
		g.fillRect(this.panelX + 10, this.trayY, panelWidth - 20, this.frameHeight - 4);

		for (i = 0; i < this.subItems.size(); ++i) {
			MessageDialog dlg = (MessageDialog) this.subItems.elementAt(i);
			// The character is drawn at the row top + 50, and the text lines at + 5, + 20 and +
			// 35.
			dlg.screen.renderAt(g, this.panelX + 40, this.panelY + bottomBarHeight + i * this.frameHeight + 50);
			TextRenderer.bodyFont.drawString(g, "NAME     " + dlg.lines[0], this.panelX + 75, this.panelY + bottomBarHeight + i * this.frameHeight + 5, 0);
			TextRenderer.labelFont.drawString(g, "LEVEL    " + dlg.lines[1], this.panelX + 75, this.panelY + bottomBarHeight + i * this.frameHeight + 20, 0);
			TextRenderer.labelFont.drawString(g, "POINT    " + dlg.lines[2], this.panelX + 75, this.panelY + bottomBarHeight + i * this.frameHeight + 35, 0);
		}
		super.paint(g);
	}
}
