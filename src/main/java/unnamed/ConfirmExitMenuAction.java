/*
 * Back softkey of BingoScreen. It opens the shared confirm dialog with the quit text, a Yes
 * action, a No action and a blank no-op third entry.
 */
package unnamed;

final class ConfirmExitMenuAction implements Action {
	ConfirmExitMenuAction(BingoScreen screen) {
	}

	public void execute() {
		ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmExitYesAction(this)),
				new ActionEntry("No", new ConfirmExitNoAction(this)), new ActionEntry("", new NoOpAction4(this)));
	}
}
