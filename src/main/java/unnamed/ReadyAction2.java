/*
 * Ready menu item: passes 1 to ServerRequests.sendLevelChoice.
 */
package unnamed;

final class ReadyAction2 implements Action {
    ReadyAction2(ReadyMenuAction menu) {
    }
	
    public final void execute() {
	ServerRequests.sendLevelChoice(1);
    }
}
