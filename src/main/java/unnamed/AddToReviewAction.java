/*
 * Adds the word shown on the detail screen to the review zone list and saves the list, but only if
 * the word is not already there.
 */
package unnamed;

final class AddToReviewAction implements Action {
	AddToReviewAction(final WordDetailScreen wordDetailScreen) {
	}

	@Override
	public final void execute() {
		if (ChatScreen2.indexOfZone(WordDetailScreen.wordInfo[0]) == -1) {
			VectorRegistry.all.addElement(new NameHolder(
					WordDetailScreen.wordInfo[0]));
			ChatScreen2.showMessage("Added to Review Zone");
			ChatScreen2.saveZones();
		}
		else
			ChatScreen2.showMessage("This word had in Review zone");
	}
}
