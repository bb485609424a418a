package unnamed;

/**
 * Ends via showResult, which shows the result for score alone.
 */
final class EndYesAction implements Action {
	private MenuEndAction owner;

	EndYesAction(MenuEndAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		MenuScreen.showResult();
	}
}
