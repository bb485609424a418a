/*
 * Find player item: clears GameScreen.confirmPending, then calls ServerRequests.sendRefreshRooms.
 */
package unnamed;

final class FindPlayerAction implements Action {
	
    FindPlayerAction(StartMenuAction2 menu) {
    }
	
    public final void execute() {
	GameScreen.confirmPending = false;
	ServerRequests.sendRefreshRooms();
    }
}
