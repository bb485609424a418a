/*
 * Review softkey. It shows the reviewWords entry at the screen's current wordIndex as the answer.
 */
package unnamed;

final class SelectReviewWordAction implements Action {
	private ReviewScreen owner;

	SelectReviewWordAction(ReviewScreen rs) {
		owner = rs;
	}

	public final void execute() {
		ReviewScreen.selectedWord = ReviewScreen.reviewWords.elementAt(owner.wordIndex).toString();
	}
}
