/*
 * Not Ready menu item: passes 0 to ServerRequests.sendLevelChoice.
 */
package unnamed;

final class NotReadyAction implements Action {
	
    NotReadyAction(NotReadyMenuAction menu) {
    }
	
    public final void execute() {
	ServerRequests.sendLevelChoice(0);
    }
}
