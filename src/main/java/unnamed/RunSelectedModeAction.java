/*
 * Select softkey of FlashCardMenu. It runs the static action at the menu's selectedIndex6.
 */
package unnamed;

final class RunSelectedModeAction implements Action {
	private FlashCardMenu owner;

	RunSelectedModeAction(FlashCardMenu fc) {
		owner = fc;
	}

	@Override
	public void execute() {
		FlashCardMenu.actions[owner.selectedIndex6].execute();
	}
}
