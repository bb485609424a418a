/*
 * Shows a scrolling list of ColorItem rows, each drawn as an alternately shaded band holding a
 * colour swatch, its number and its text. loadItems appends rows from parallel arrays and
 * recomputes the scroll range. paint lays the rows out 32 px apart and points trayTargetY at the
 * selected row for the highlight drawn at trayY. Its buttons send the room with the selected row,
 * send the room alone, or go back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorListScreen extends ListScreen {
	/**
	 * Swatch colours as RGB values; ColorItem.colorIndex must be 0–2.
	 */
	private int[] colors = new int[] { 16492828, 1090263, 10642858 };

	public ColorListScreen() {
		this.bottomBarHeight = 0;
		this.panelY = 5;
		this.panelX = halfPanelWidth;
		// The panel starts at halfPanelWidth with a target of 10.
		this.targetPanelX = 10;
		this.frameHeight = 32;
		this.centerOption = new ActionEntry(Strings.getSelect(), new UpdateColorAction(this));
		this.leftOption = new ActionEntry("Update", new UpdateAction(this));
		this.rightOption = new ActionEntry(Strings.getBack(), new DeleteAction2(this));
	}

	/**
	 * The arrays are parallel and each needs at least count entries; rows are appended after any
	 * already loaded.
	 */
	public final void loadItems(int count, int[] numbers, String[] texts, byte[] colorIndexes) {
		for (int i = 0; i < count; ++i) {
			ColorItem item;
			(item = new ColorItem(this)).number = numbers[i];
			item.text = texts[i];
			item.colorIndex = colorIndexes[i];
			this.subItems.addElement(item);
		}

		this.onEnter();
	}

	public final void onEnter() {
		this.bottomY = screenHeight - 10;
		// Height by which the rows overflow the visible area, floored at 0; for example, 12 rows ×
		// 32 = 384 against a bottomY of 310 gives 74.
		this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}

		this.scrollY = 0;
	}

	public final void paint(Graphics g) {
		SplashScreen.tileBackground(g);
		// The clip height is also stored into bottomY.
		g.setClip(this.panelX, this.panelY + this.bottomBarHeight, screenWidth,
				this.bottomY = ChatScreen2.panelHeight - this.bottomBarHeight);
		this.onPaintExtra(g);

		int i;
		for (i = 0; i < this.subItems.size(); ++i) {
			if (i % 2 == 0) {
				g.setColor(ChatScreen2.COLOR_SECONDARY);
			} else if (i % 2 != 0) {
				g.setColor(ChatScreen2.COLOR_ACCENT);
			}

			g.fillRect(this.panelX, this.panelY + this.bottomBarHeight + i * this.frameHeight, screenWidth - 20,
					this.frameHeight);
			if (this.selected == i) {
				// Highlight target sits 2 px inside the selected band.
				this.trayTargetY = this.panelY + this.bottomBarHeight + i * this.frameHeight + 2;
			}
		}

		g.setColor(ChatScreen2.COLOR_PRIMARY);
		g.fillRect(this.panelX + 2, this.trayY, screenWidth - 24,
				this.frameHeight - 4);

		for (i = 0; i < this.subItems.size(); ++i) {
			ColorItem item = (ColorItem) this.subItems.elementAt(i);
			g.setColor(this.colors[item.colorIndex]);
			g.fillRect(this.panelX + 4, this.panelY + this.bottomBarHeight + i * this.frameHeight + 4, 24,
					24);
			TextRenderer.labelFont.drawText(g, item.text, this.panelX + 34, this.panelY + this.bottomBarHeight + i * this.frameHeight + 6,
					0);
			// The number is drawn over the 24 px swatch.
			TextRenderer.bodyFont.drawText(g, new StringBuffer(String.valueOf(item.number)).toString(), this.panelX + 15, this.panelY + this.bottomBarHeight + i * this.frameHeight + 6, 2);
		}

		super.paint(g);
	}

	public final void handleInput(boolean[] keys, boolean[] keyFlags, int[] values) {
		super.handleInput(keys, keyFlags, values);
	}
}
