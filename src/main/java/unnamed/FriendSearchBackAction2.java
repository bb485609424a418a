/*
 * Back softkey of the friend search list. It asks the server for a refreshed list.
 */
package unnamed;

final class FriendSearchBackAction2 implements Action {
	FriendSearchBackAction2(FriendSearchScreen2 screen) {
	}

	public void execute() {
		ServerRequests.sendRefreshList();
	}
}
