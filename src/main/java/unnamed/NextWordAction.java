/*
 * Next softkey of ReviewScreen. It moves to the following word and wraps at the end.
 */
package unnamed;

final class NextWordAction implements Action {
	private ReviewScreen owner;

	NextWordAction(ReviewScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.activateMenuItem();
	}
}
