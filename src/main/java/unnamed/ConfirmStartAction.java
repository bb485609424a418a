/*
 * Opens a two-option Yes/No quit choice for the Back key that ResetRoomAction installs.
 */
package unnamed;

final class ConfirmStartAction implements Action {
	ConfirmStartAction(ResetRoomAction resetRoomAction) {
	}

	public final void execute() {
		ChatScreen2.showChoice(Strings.getQuit(), new ActionEntry("Yes", new ConfirmStartYesAction(this)), new ActionEntry("No", new ConfirmStartNoAction(this)));
	}
}
