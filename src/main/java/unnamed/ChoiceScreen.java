/*
 * Chat screen with a row of seated characters. Key presses go to the dialog controller unless a
 * menu or modal is open, and non-blank chat text goes to the server. Hints appear as speech
 * bubbles above the matching seat. onItemChosen either leaves the room, when the chosen slot holds
 * the local player, or empties that slot. The static initializer loads both shared images once,
 * before any instance exists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceScreen extends ChatScreen2 implements Interactive {
	static Image classImage;
	static Image tableImage;
	Character[] items3;
	int itemCount;
	Position[] itemBounds;
	Position[] slotBounds;
	int lastIndex;

	public final void onKey(int keyCode) {
		if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
			DialogController.getInstance().openWithId(keyCode, this);
		}

		super.onKey(keyCode);
	}

	public void onItemChosen(int index, int slot) {

		this.lastIndex = index;
		// The local player's own slot means leaving: send level choice -1, then reselect the last
		// room. Any other slot is marked empty with id -1 and readyState 0.
		if (this.items3[slot].id == LoginScreen.playerId) {
			ServerRequests.sendLevelChoice(-1);
			ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
		} else {
			this.items3[slot].id = -1;
			this.items3[slot].readyState = 0;
		}

	}

	public void paint(Graphics graphics) {
		super.paint(graphics);
	}

	public final void sendMessage(String message) {
		// Whitespace-only messages are dropped here, before anything reaches the server.
		if (!message.trim().equals("")) {
			ServerRequests.sendChatMessage(message);
		}
	}

	public final void showHint(int speakerId, String message) {
		// Only the first slot with a matching id gets the bubble, and no match shows nothing.
		for (int slot = 0; slot < this.itemCount; ++slot) {
			if (this.items3[slot].id == speakerId) {
				SpeechBubble speechBubble;
				(speechBubble = new SpeechBubble()).setText(message);
				// The bubble is anchored 34 px above the top of that slot's item bounds.
				speechBubble.place(100, slot, this.itemBounds[slot].x, this.itemBounds[slot].y - 34);
				return;
			}
		}
	}

	public void handleInput(boolean[] pressedKeys, boolean[] heldKeys, int[] touchBuffer) {
		super.handleInput(pressedKeys, heldKeys, touchBuffer);
	}

	static {
		// The null checks keep an image that is already set from being loaded again.
		if (classImage == null) {
			classImage = ResourceBank.getImage("class2");
		}
		if (tableImage == null) {
			tableImage = ResourceBank.getImage("table");
		}
	}
}
