/*
 * Drives flash-card review. The constructor copies each NameHolder value into the static words
 * list and shows the first one. Next cycles wordIndex through words. Review copies the reviewWords
 * entry at that same index into selectedWord, which paint shows under the card. swapWordLists(1)
 * exchanges the two static lists. With no names, only an empty notice and Back remain.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ReviewScreen extends ChatScreen2 {
	private String currentWord = "";
	/**
	 * Static answer text, cleared by Next and by Back.
	 */
	public static String selectedWord = "";
	int wordIndex = 0;
	/**
	 * Both static lists are emptied by every constructor. SelectReviewWordAction reads reviewWords
	 * at wordIndex, so that list needs at least wordIndex + 1 entries.
	 */
	private static Vector words = new Vector();
	public static Vector reviewWords = new Vector();
	private boolean hasWords;

	public ReviewScreen(Vector names) {
		words.removeAllElements();
		reviewWords.removeAllElements();
		this.panelX = this.halfPanelWidth;
		new PanelFrame(4, 0);
		this.rightOption = new ActionEntry(Strings.getBack(), new ReturnToFlashMenuAction(this));
		this.centerOption = new ActionEntry(Strings.getNext(), new NextWordAction(this));
		this.leftOption = new ActionEntry("Review", new SelectReviewWordAction(this));

		// With no names, Next and Review are removed, so only Back works. hasWords false makes
		// paint show the notice.
		if (names.size() == 0) {
			hasWords = false;
			this.leftOption = null;
			this.centerOption = null;
			return;
		}

		hasWords = true;
		this.currentWord = ((NameHolder) names.elementAt(0)).value;

		for (int i = 0; i < names.size(); i++) {
			NameHolder holder = (NameHolder) names.elementAt(i);
			words.addElement(holder.value);
		}
	}

	public final void swapWordLists(byte direction) {

		if (hasWords) {
			new Vector();
			// Only direction 1 swaps. currentWord resets to the first element and wordIndex is
			// left as it was. elementAt(0) needs the list swapped in to be non-empty.
			if (direction == 1) {
				Vector previous = words;
				words = reviewWords;
				reviewWords = previous;
				this.currentWord = words.elementAt(0).toString();
			}

		}
	}

	public final void activateMenuItem() {
		// Example: with 3 words, index 2 becomes 3, which is above 2, so it wraps to 0.
		++this.wordIndex;
		if (this.wordIndex > words.size() - 1) {
			this.wordIndex = 0;
		}

		this.currentWord = words.elementAt(this.wordIndex).toString();
		selectedWord = "";
	}

	public final void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
		this.updatePanelX();

		ChatScreen2.updateTimeout();
		super.handleInput(keyStates, prevKeyStates, pressTimes);
	}

	public final void paint(Graphics g) {
		SplashScreen.tileBackground(g);
		if (!this.hasWords) {
			TextRenderer.labelFont.drawString(g, "EMPTY", this.panelX + this.halfPanelWidth, this.panelY + this.halfPanelHeight - 30, 2);
			TextRenderer.labelFont.drawString(g, "Please go to the Word Bank", this.panelX + this.halfPanelWidth, this.panelY + this.halfPanelHeight - 10, 2);
			TextRenderer.labelFont.drawString(g, "to add words", this.panelX + this.halfPanelWidth, this.panelY + this.halfPanelHeight + 10, 2);
		} else {
			GameUtil.fcardSprite.drawFrame(0, this.centerX - 90, this.centerY - 80, 0, g);
			GameUtil.fcardSprite.drawFrame(1, this.centerX - 90, this.centerY + 2, 0, g);
			TextRenderer.bodyFont.drawString(g, this.currentWord, this.panelX + this.halfPanelWidth, this.centerY - 50, 2);
			TextRenderer.labelFont.drawString(g, selectedWord, this.panelX + this.halfPanelWidth, this.centerY + 30, 2);
		}

		super.paint(g);
	}
}
