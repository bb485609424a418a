/*
 * Yes answer of the quit prompt: passes -1 to sendLevelChoice.
 */
package unnamed;

final class YesQuitAction implements Action {
	
	
    YesQuitAction(QuitConfirmAction prompt) {     
    }
	
    public final void execute() {
	ServerRequests.sendLevelChoice(-1);
    }
}
