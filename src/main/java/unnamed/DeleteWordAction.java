/*
 * Asks for confirmation before deleting the shown word, but only when the word is in the review
 * zone.
 */
package unnamed;

final class DeleteWordAction implements Action {
	DeleteWordAction(final WordDetailScreen wordDetailScreen) {
	}

	@Override
	public final void execute() {
		if (ChatScreen2.indexOfZone(WordDetailScreen.wordInfo[0]) != -1) {
			ChatScreen2.showYesNo("Are you delete ?", WordDetailScreen.wordInfo[0], true);
		}
	}
}
