/*
 * MenuScreen's center button: when its label reads "choose" in any letter case, it sends the
 * selected answer and shows a "Please wait..." dialog with no buttons.
 */
package unnamed;

final class ChooseAction implements Action {
	private MenuScreen owner;

	ChooseAction(MenuScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		if (this.owner.centerOption.label.toLowerCase().equals("choose")) {
			this.owner.activateMenuItem();
			ChatScreen2.showConfirm("Please wait...", null, null, null);
		}

	}
}
