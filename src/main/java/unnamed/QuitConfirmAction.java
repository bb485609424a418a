/*
 * Right Exit key: shows a Yes/No prompt with Strings.getQuit(). Yes passes -1 to sendLevelChoice,
 * No clears modalOpen, and the blank entry does nothing.
 */
package unnamed;

final class QuitConfirmAction implements Action {
	
    QuitConfirmAction(GameScreen screen) {
    }
	
    public final void execute() {
	ActionEntry yesEntry = new ActionEntry("Yes", new YesQuitAction(this));
	ActionEntry noEntry = new ActionEntry("No", new NoQuitAction(this));
	ActionEntry emptyEntry = new ActionEntry("", new NoOpAction5(this));
	ChatScreen2.showConfirm(Strings.getQuit(), yesEntry, noEntry, emptyEntry);
    }
}
