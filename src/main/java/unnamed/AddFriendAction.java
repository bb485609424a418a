package unnamed;

/**
 * Sends the selected row's name through confirmFriend.
 */
final class AddFriendAction implements Action {
	private FriendSearchScreen2 owner;

	AddFriendAction(FriendSearchScreen2 as) {
		owner = as;
	}

	public void execute() {
		owner.confirmFriend();

	}
}
