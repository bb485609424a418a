/*
 * Pings the server while focus is on one of the first three text fields; otherwise it returns
 * without sending anything.
 */
package unnamed;

final class NextPageAction implements Action {

	private ChangeProfileScreen owner;

	NextPageAction(ChangeProfileScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		if (this.owner.selectedIndex < this.owner.fieldLabels.length - 3) {
			ServerRequests.sendPing();
			return;
		}
	}
}
