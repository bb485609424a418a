/*
 * Shows one dictionary entry from the static wordInfo array: a heading, a second field in
 * brackets, and three bands of wrapped 20-pixel text lines that scroll under a fixed header. The
 * constructor flag decides whether the left key is Delete or Add to Zone, and Back returns to the
 * parent screen. Scrolling follows a selected line, which keys 12 and 13 or taps can move.
 * Dragging scrolls the panel and allows 30 pixels of overscroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class WordDetailScreen extends ChatScreen2 {

	public ChatScreen2 parent;
	private String[] meaningLines;
	private String[] exampleLines;
	private String[] noteLines;
	/**
	 * The caller fills these five slots before building the screen: the word, the bracketed text,
	 * and three paragraphs that onEnter wraps.
	 */
	public static String[] wordInfo;
	/**
	 * The index of the selected wrapped line across all three bands, from 0 to lineCount - 1.
	 */
	private int selectedIndex2;
	private int lineCount;
	private int startScrollY;
	private boolean isDragging;

	public WordDetailScreen(final String title, final ChatScreen2 parent, final boolean canDelete) {
		this.startScrollY = 0;
		this.isDragging = false;
		super.panelX = super.halfPanelWidth;
		new PanelFrame(4, 0);
		this.statusText = title.toUpperCase();
		this.parent = parent;
		if (canDelete) {

			super.leftOption = new ActionEntry("Delete", new DeleteWordAction(this));

		} else {
			super.leftOption = new ActionEntry("Add to Zone", new AddToReviewAction(this));
		}
		super.rightOption = new ActionEntry("Back", new BackToParentAction(this));
		// Must match the 20-pixel line step used in paint and in the scroll calculations.
		this.frameHeight = 20;
		this.onEnter();
	}

	public final void onEnter() {
		this.meaningLines = TextRenderer.labelFont.wrap(WordDetailScreen.wordInfo[2],
				ChatScreen2.panelWidth - 40);
		this.exampleLines = TextRenderer.bodyFont.wrap(WordDetailScreen.wordInfo[3],
				ChatScreen2.panelWidth - 30);
		this.noteLines = TextRenderer.labelFont.wrap(WordDetailScreen.wordInfo[4],
				ChatScreen2.panelWidth - 40);
		// For example, 10 lines in total with panelHeight 180 give bottomY 95 and maxScrollY 200 -
		// 95 = 105.
		this.lineCount = this.meaningLines.length + this.exampleLines.length
				+ this.noteLines.length;
		super.bottomY = ChatScreen2.panelHeight - 85;
		this.maxScrollY = this.lineCount * this.frameHeight - super.bottomY;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}
		this.scrollY = 0;
	}

	public final void paint(final Graphics g) {
		SplashScreen.tileBackground(g);
		this.drawPanel(g);
		g.setColor(0);
		TextRenderer.labelFont.drawText(g, WordDetailScreen.wordInfo[0].toUpperCase(),
				this.panelX + this.halfPanelWidth, this.panelY + 32, 2);
		// Half the width of the word plus a space moves the bracketed text so it starts just past
		// the right edge of the centred word.
		final int stringWidth = TextRenderer.labelFont.stringWidth(new StringBuffer()
				.append(WordDetailScreen.wordInfo[0].toUpperCase()).append(" ")
				.toString());
		TextRenderer.labelFont.drawText(g, new StringBuffer(" ( ").append(WordDetailScreen.wordInfo[1])
				.append(" )").toString(),
				this.panelX + this.halfPanelWidth + (stringWidth >> 1),
				this.panelY + 40, 0);
		final int n = this.panelY + 35 + 35;
		g.setClip(this.panelX, n, ChatScreen2.panelWidth, ChatScreen2.panelHeight - 85);
		this.onPaintExtra(g);
		int n2 = n;
		g.setColor(ChatScreen2.COLOR_ACCENT);
		// Each band's background starts 5 pixels above its first line and is 10 pixels taller than
		// its lines.
		g.fillRect(this.panelX + 10, n2 - 5,
				ChatScreen2.panelWidth - 20, this.meaningLines.length * 20 + 10);
		g.setColor(0);
		for (int i = 0; i < this.meaningLines.length; ++i) {
			TextRenderer.labelFont.drawText(g, this.meaningLines[i], this.panelX
					+ this.halfPanelWidth, n2, 2);
			n2 += 20;
		}
		g.setColor(ChatScreen2.COLOR_SECONDARY);
		g.fillRect(this.panelX + 10, n2 - 5, ChatScreen2.panelWidth - 20,
				this.exampleLines.length * 20 + 10);
		if (this.exampleLines != null) {
			for (int j = 0; j < this.exampleLines.length; ++j) {
				g.setColor(4538871);
				// The x is worked out by hand so each example line is centred even though it is
				// drawn with anchor 0.
				TextRenderer.labelFont.drawText(g, this.exampleLines[j], this.panelX
						+ this.halfPanelWidth - TextRenderer.labelFont.stringWidth(this.exampleLines[j]) / 2, n2,
						0);
				n2 += 20;
			}
		}
		g.setColor(ChatScreen2.COLOR_ACCENT);
		g.fillRect(this.panelX + 10, n2 - 5, ChatScreen2.panelWidth - 20,
				this.noteLines.length * 20 + 10);
		g.setColor(0);
		if (this.noteLines != null) {
			g.setColor(0);
			for (int k = 0; k < this.noteLines.length; ++k) {
				TextRenderer.labelFont.drawText(g, this.noteLines[k], this.panelX
						+ this.halfPanelWidth, n2, 2);
				n2 += 20;
			}
		}
		super.paint(g);
	}

	public final void updateScroll() {
		if (super.bottomY < this.lineCount * this.frameHeight) {
			this.targetY = this.selectedIndex2 * this.frameHeight - super.bottomY / 2
					+ this.frameHeight / 2;
			if (this.targetY < 0) {
				this.targetY = 0;
			}
			if (this.targetY > this.maxScrollY) {
				this.targetY = this.maxScrollY;
			}
		}
	}

	public final void handleInput(final boolean[] array, final boolean[] array2,
			final int[] array3) {
		if (GameCanvas.pointerDown) {
			// The scroll position is captured once per drag so the offset follows the finger from
			// where the drag started.
			if (!this.isDragging) {
				this.startScrollY = super.scrollY;
				this.isDragging = true;
			}
			super.targetY = this.startScrollY
					+ (GameCanvas.pointerStartY - GameCanvas.pointerY);
			// Allows 30 pixels of overscroll past each end.
			if (super.targetY < -30) {
				super.targetY = -30;
			}
			if (super.targetY > this.maxScrollY + 30) {
				super.targetY = this.maxScrollY + 30;
			}
		}
		if (GameCanvas.pointerUp) {
			this.isDragging = false;
			int abs;
			// A pointer movement under 10 pixels counts as a tap rather than a drag.
			if (Math.abs(abs = GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
				final int frameHeight = this.frameHeight;
				for (int lineCount = this.lineCount, i = 0; i < lineCount; ++i) {
					final int n = super.panelY + 2 + super.bottomBarHeight
							+ this.frameHeight * i;
					if (GameCanvas.pointerX > super.panelX
							&& GameCanvas.pointerX < super.panelX
									+ ChatScreen2.panelWidth
							&& GameCanvas.pointerY + super.scrollY > n
							&& GameCanvas.pointerY + super.scrollY < n
									+ this.frameHeight) {
						// A first tap selects the line; tapping the already selected line marks
						// key 16 as pressed.
						if (this.selectedIndex2 != i) {
							this.selectedIndex2 = i;
						} else {
							GameCanvas.pressedKeys[16] = true;
						}
					}
					if (this.selectedIndex2 == i) {
						super.trayTargetY = n + frameHeight / 2;
					}
				}
			}
		}
		if (!ChatScreen2.menuOpen & !ChatScreen2.modalOpen) {
			// Clearing the pressed flag limits each key press to a single step, and the index
			// wraps around at both ends.
			if (array[13]) {
				GameCanvas.pressedKeys[13] = false;
				++this.selectedIndex2;
				if (this.selectedIndex2 >= this.lineCount) {
					this.selectedIndex2 = 0;
				}
				this.updateScroll();
			} else if (array[12]) {
				GameCanvas.pressedKeys[12] = false;
				--this.selectedIndex2;
				if (this.selectedIndex2 < 0) {
					this.selectedIndex2 = this.lineCount - 1;
				}
				this.updateScroll();
			}
		}
		super.handleInput(array, array2, array3);
		this.updateAnimation();
		ChatScreen2.updateTimeout();
	}

	public final void onPaintExtra(final Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-this.scrollX, -this.scrollY);
	}

	static {
		// Allocated once and shared by every WordDetailScreen; its entries start as null.
		WordDetailScreen.wordInfo = new String[5];
	}
}
