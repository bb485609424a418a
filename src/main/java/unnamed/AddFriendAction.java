/*
 * Softkey action that asks its FriendSearchScreen2 to send a friend request for the selected row.
 */
package unnamed;

final class AddFriendAction implements Action {
	private FriendSearchScreen2 owner;

	AddFriendAction(FriendSearchScreen2 screen) {
		owner = screen;
	}

	public void execute() {
		owner.confirmFriend();

	}
}
