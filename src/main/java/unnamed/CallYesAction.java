/*
 * "Yes" answer of the call confirm: dials column 2 of the contact list's selected row, then closes
 * the modal.
 */
package unnamed;

final class CallYesAction implements Action {
	private CallAction owner;

	CallYesAction(CallAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		ContactListScreen.dialPhone(this.owner.owner,
				this.owner.owner.contacts[this.owner.owner.selected][2]);
		ChatScreen2.modalOpen = false;
	}
}
