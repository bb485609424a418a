/*
 * Takes the room from the finished screen back to the lobby. It clears gameOver and resets
 * scrolling with itemCount 0. It installs Ready and Back keys and removes Ok.
 */
package unnamed;

final class ResetRoomAction implements Action {
	private QuizRoom owner;

	ResetRoomAction(QuizRoom owner) {
		this.owner = owner;
	}

	public final void execute() {
		this.owner.statusText2 = "Ready";
		this.owner.gameOver = false;
		this.owner.itemCount = 0;
		// onEnter must come after itemCount is zeroed so the scroll range matches the empty panel.
		this.owner.onEnter();
		this.owner.leftOption = new ActionEntry(this.owner.statusText2, new ResetRoomYesAction(this));
		this.owner.rightOption = new ActionEntry(Strings.getBack(), new ConfirmStartAction(this));
		this.owner.centerOption = null;
	}
}
