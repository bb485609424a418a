/*
 * Blank third button of the end-game confirm; like Yes, it shows the score result.
 */
package unnamed;

final class EndBlankAction implements Action {
	private MenuEndAction owner;

	EndBlankAction(MenuEndAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		MenuScreen.showResult();
	}
}
