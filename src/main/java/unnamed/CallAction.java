/*
 * Left "Call" button of the contact list; opens a Yes/No confirm whose Yes dials the selected
 * contact and whose No just closes the dialog.
 */
package unnamed;

final class CallAction implements Action {
	final ContactListScreen owner;

	CallAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		ChatScreen2.showConfirm("Do you want to make a call?", new ActionEntry("Yes", new CallYesAction(this)),
				new ActionEntry("No", new CallNoAction(this)), null);
	}
}
