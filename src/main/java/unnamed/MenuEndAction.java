/*
 * MenuScreen's "End" button asks for confirmation; Yes and the blank third button show the result
 * screen, and No closes the dialog.
 */
package unnamed;

final class MenuEndAction implements Action {
	final MenuScreen owner;

	MenuEndAction(MenuScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		ChatScreen2.showConfirm("Are you end game?", new ActionEntry("Yes", new EndYesAction(this)),
				new ActionEntry("No", new EndNoAction(this)), 
				new ActionEntry("", new EndBlankAction(this)));
	}
}
