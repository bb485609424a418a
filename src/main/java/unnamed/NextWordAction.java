package unnamed;

/**
 * Moves the ReviewScreen to its next word, wrapping to the first.
 */
final class NextWordAction implements Action {
	private ReviewScreen owner;

	NextWordAction(ReviewScreen rs) {
		owner = rs;
	}

	public final void execute() {
		owner.activateMenuItem();
	}
}
