/*
 * Shows a scrolling list of stores, each a row of strings drawn one per 20 px line, with a 70 px
 * highlight band behind the selected row. Up and down keys move the selection with wraparound and
 * set targetY so the scroll follows it. While a row is selected, a name too wide for the screen
 * slides left and back. "Call" asks for confirmation and then dials column 2 of the selected row
 * through dialPhone, which hands a tel: URI to the platform; "Back" removes the screen.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.GameCanvas;
import main.MainMidlet;
import main.ScreenNavigator;

public final class ContactListScreen extends ChatScreen2 {
	/**
	 * Each row is indexed by column; column 1 is the name whose width is measured and column 2 is
	 * the number that gets dialed.
	 */
	String[][] contacts;
	/**
	 * Selected row; the 70 px band and scroll step match three 20 px lines plus the 10 px gap per
	 * row.
	 */
	int selected = 0;

	// Horizontal offset of the selected entry's name while it scrolls back and forth
	private int nameOffset;
	/**
	 * Per row, how many pixels the name overflows; a value above 0 enables sliding.
	 */
	private int[] textWidths;
	private boolean nameOffsetGrowing = true;
	private int scrollY2 = 0;

	public ContactListScreen(String[][] contacts) {
		this.statusText = "Stores";
		this.hintText = "address";
		this.contacts = contacts;
		this.textWidths = new int[contacts.length];
		this.onEnter();
		this.rightOption = new ActionEntry("Back", new BackAction2(this));
		this.leftOption = new ActionEntry("Call", new CallAction(this));
		// How far each entry's name overflows the screen width
		for (int i = 0; i < contacts.length; ++i) {
			// For example, a 260 px name on a 240 px screen gives 260 - 240 + 20 = 40.
			this.textWidths[i] = TextRenderer.labelFont.stringWidth(contacts[i][1]) - GameCanvas.screenWidth + 20;
		}

	}

	public final void paint(Graphics g) {
		g.setColor(14392618);
		g.fillRect(0, 0, GameCanvas.screenWidth + 20, GameCanvas.screenHeight + 20);
		SplashScreen.tileBackground(g);

		// Clips to the area below the header, leaving 20 px at the top and 40 px less height at
		// the bottom.
		g.setClip(scrollX, ScreenNavigator.headerBottom + 20, GameCanvas.screenWidth,
				GameCanvas.screenHeight - ScreenNavigator.headerBottom - 40);
		this.onPaintExtra(g);
		this.layoutY = ScreenNavigator.headerBottom + 25;
		// Highlight band starts 10 px above the selected row's first line.
		g.fillRect(scrollX, this.layoutY - 10 + this.selected * 70, GameCanvas.screenWidth, 70);
		if (this.contacts.length != 0) {
			for (int row = 0; row < this.contacts.length; ++row) {
				for (int column = 0; column < this.contacts[row].length; ++column) {
					// Only the selected row's overflowing name slides. nameOffset moves one pixel
					// per paint, grows until it passes width + 10 and then shrinks below 0; for a
					// width of 40 that is 0 up to 51 and back to -1.
					if (column == 1 && this.selected == row && this.textWidths[row] > 0) {
						TextRenderer.labelFont.drawText(g, this.contacts[row][column], 20 - this.nameOffset,
								this.layoutY, 0);
						if (this.nameOffsetGrowing) {
							++this.nameOffset;
							if (this.nameOffset > this.textWidths[row] + 10) {
								this.nameOffsetGrowing = false;
							}
						} else {
							--this.nameOffset;
							if (this.nameOffset < 0) {
								this.nameOffsetGrowing = true;
							}
						}
					} else {
						TextRenderer.labelFont.drawText(g, this.contacts[row][column], 20, this.layoutY, 0);
					}

					this.layoutY += 20;
				}

				g.drawLine(scrollX, this.layoutY, GameCanvas.screenWidth, this.layoutY);
				this.layoutY += 10;
			}
		} else {
			TextRenderer.labelFont.drawText(g, "EMPTY", GameCanvas.screenWidth / 2, this.layoutY, 2);
		}

		super.paint(g);
	}

	public final void drawBottomBar(Graphics g) {
	}

	public final void onEnter() {
		// For example, 5 rows on a 320 px screen give 350 - 320 + 45 = 75; short lists are clamped
		// to 0.
		this.maxScrollY = this.contacts.length * 70 - GameCanvas.screenHeight + 45;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}

		scrollY = 0;
	}

	public final void onPaintExtra(Graphics g) {
		// Undoes any current translation first so repeated calls don't accumulate, then shifts by
		// the scroll.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-scrollX, -scrollY);
	}

	public final void handleInput(boolean[] keys, boolean[] keyFlags, int[] values) {
		this.updateScroll();
		// The key flag is cleared so one press moves one row, and the name slide restarts for the
		// new row.
		if (GameCanvas.pressedKeys[12]) {
			--this.selected;
			if (this.selected < 0) {
				this.selected = this.contacts.length - 1;
			}

			this.scrollY2 -= 70;
			if (this.scrollY2 < 0) {
				this.scrollY2 = 0;
			}

			this.nameOffset = 0;
			this.nameOffsetGrowing = true;
			GameCanvas.pressedKeys[12] = false;
		}
		else if (GameCanvas.pressedKeys[13]) {
			++this.selected;
			if (this.selected > this.contacts.length - 1) {
				this.selected = 0;
			}

			this.scrollY2 += 70;
			if (this.scrollY2 > this.maxScrollY) {
				this.scrollY2 = this.maxScrollY;
			}

			this.nameOffset = 0;
			this.nameOffsetGrowing = true;
			GameCanvas.pressedKeys[13] = false;
		}

		// The scroll target follows the selection, clamped to 0..maxScrollY.
		this.targetY = this.selected * 70;
		if (this.targetY < 0) {
			this.targetY = 0;
		}
		if (this.targetY > this.maxScrollY) {
			this.targetY = this.maxScrollY;
		}

		super.handleInput(keys, keyFlags, values);
		updateTimeout();
	}

	// Dials the number after stripping every non-digit character
	static void dialPhone(ContactListScreen screen, String number) {
		// For example, "(02) 555-1234" becomes "025551234"; a leading + is dropped as well.
		String digits = "";
		char[] chars = number.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			if (chars[i] >= '0' && chars[i] <= '9') {
				digits = new StringBuffer(String.valueOf(digits)).append(chars[i]).toString();
			}
		}

		String phone = digits;

		try {
			((MIDlet) MainMidlet.getInstance()).platformRequest(new StringBuffer("tel:").append(phone).toString());
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}

	}
}
