/*
 * Shows a Yes/No prompt with Strings.getQuit(): Yes passes -1 to sendLevelChoice, No clears
 * ChatScreen2.modalOpen, and the blank entry does nothing.
 */
package unnamed;

final class LeaveConfirmAction implements Action {
	
    LeaveConfirmAction(GameScreen screen) {
    }
	
    public final void execute() {
	ActionEntry yesEntry = new ActionEntry("Yes", new YesLeaveAction(this));
	ActionEntry noEntry = new ActionEntry("No", new NoLeaveAction(this));
	ActionEntry emptyEntry = new ActionEntry("", new EmptyAction2(this));
	ChatScreen2.showConfirm(Strings.getQuit(), yesEntry, noEntry, emptyEntry);
    }
}
