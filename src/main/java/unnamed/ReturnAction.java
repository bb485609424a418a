/*
 * Center Ready key set in GameScreen's constructor: passes 1 to sendLevelChoice.
 */
package unnamed;

final class ReturnAction implements Action {
	
    ReturnAction(GameScreen screen) {
    }
	
    public final void execute() {
	ServerRequests.sendLevelChoice(1);
    }
}
