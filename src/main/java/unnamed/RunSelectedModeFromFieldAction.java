/*
 * Blank center softkey of FlashCardMenu. It runs the same static action as Select, at
 * selectedIndex6.
 */
package unnamed;

final class RunSelectedModeFromFieldAction implements Action {
	private FlashCardMenu owner;

	RunSelectedModeFromFieldAction(FlashCardMenu fc) {
		owner = fc;
	}

	@Override
	public void execute() {
		FlashCardMenu.actions[owner.selectedIndex6].execute();
	}
}
