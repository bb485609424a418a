/*
 * Start item: clears GameScreen.confirmPending, then passes 1 to sendLevelChoice.
 */
package unnamed;

final class StartAction implements Action {
	
    StartAction(StartMenuAction2 menu) {
    }
	
    public final void execute() {
	GameScreen.confirmPending = false;
	ServerRequests.sendLevelChoice(1);
    }
}
