/*
 * Shows a scrollable list of 32-pixel rows in a panel. Its soft keys either copy the chosen item
 * into a choice menu or send the choice to the server. One constructor takes the items and the
 * target menu from the caller; the other fills itself from the mood labels and paints its parent
 * screen behind it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Menu nhỏ
public final class ChoiceListScreen extends ListScreen {
	final ChatScreen2 parent;
	StringListMenu choices;
	boolean usesBuiltInItems;

	public ChoiceListScreen(final Vector subItems, final ChatScreen2 parent,
			final int selectedIndex, final StringListMenu choices) {
		this.subItems = new Vector();
		this.subItems = subItems;
		this.parent = parent;
		this.selected = selectedIndex;
		this.choices = choices;
		this.bottomBarHeight = 15;
		this.frameHeight = 32;
		this.onEnter();
		this.usesBuiltInItems = false;
	}

	/**
	 * Mood-label mode sets no target menu, so a selection goes through the server request path.
	 */
	public ChoiceListScreen(final ChatScreen2 parent) {
		this.subItems = new Vector();
		for (int i = 0; i < Strings.moodLabels.length; ++i) {
			this.subItems.addElement(Strings.moodLabels[i].toString());
		}
		this.parent = parent;
		this.bottomBarHeight = 15;
		this.frameHeight = 32;
		this.onEnter();
		this.usesBuiltInItems = true;
	}

	public final void onEnter() {
		super.bottomY = ChatScreen2.panelHeight - 30;
		// For example, 8 items with panelHeight 200 give bottomY 170 and maxScrollY 256 - 170 =
		// 86.
		this.maxScrollY = this.subItems.size() * this.frameHeight
				- super.bottomY;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}
		this.scrollY = 0;
	}

	public final void activateMenuItem() {
		this.rightOption = new ActionEntry(Strings.getBack(), new OpenListAction(this));
		this.centerOption = new ActionEntry(Strings.getOk(), new SelectItemAction(this));
	}

	public final void handleInput(final boolean[] array, final boolean[] array2,
			final int[] array3) {
		super.handleInput(array, array2, array3);
	}

	public final void paint(final Graphics g) {
		if (!this.usesBuiltInItems) {
			SplashScreen.tileBackground(g);
			this.drawPanel(g);
		} else {
			this.parent.paint(g);
		}
		// The clip call also updates bottomY, keeping it in step with the panel height.
		g.setClip(this.panelX, this.panelY + this.bottomBarHeight,
				ChatScreen2.panelWidth,
				super.bottomY = ChatScreen2.panelHeight - 30);
		this.onPaintExtra(g);
		for (int i = 0; i < this.subItems.size(); ++i) {
			if (i % 2 == 0) {
				g.setColor(ChatScreen2.COLOR_SECONDARY);
			} else if (i % 2 != 0) {
				g.setColor(ChatScreen2.COLOR_ACCENT);
			}
			g.fillRect(this.panelX + 10 + 0, this.panelY + this.bottomBarHeight
					+ i * this.frameHeight, ChatScreen2.panelWidth - 20, this.frameHeight);
			// The selected row sets the target for the highlight bar. The bar is drawn at the
			// current trayY, so it can lag behind the selection.
			if (super.selected == i) {
				super.trayTargetY = this.panelY + this.bottomBarHeight + i * this.frameHeight
						+ 2;
			}
		}
		g.setColor(ChatScreen2.COLOR_PRIMARY);
		g.fillRect(this.panelX + 10 + 0, super.trayY - 0, ChatScreen2.panelWidth - 20, this.frameHeight - 4);
		// Labels are drawn in a second pass so they appear on top of the highlight bar.
		for (int j = 0; j < this.subItems.size(); ++j) {
			TextRenderer.labelFont.drawText(g, this.subItems.elementAt(j).toString(),
					this.panelX + 10 + 2, this.panelY + this.bottomBarHeight
							+ j * this.frameHeight + 10, 0);
		}
		super.paint(g);
	}
}
