/*
 * Update softkey handler: it ignores its screen and asks the server to refresh the friends list.
 */
package unnamed;

final class FindPlayerUpdateAction implements Action {

    FindPlayerUpdateAction(FindPlayerScreen screen) {
    }

    public final void execute() {
        ServerRequests.sendRefreshFriends();
    }
}
