/*
 * Yes answer of the leave prompt: passes -1 to sendLevelChoice.
 */
package unnamed;

final class YesLeaveAction implements Action {
    YesLeaveAction(LeaveConfirmAction prompt) {
    }
	
    public final void execute() {
	ServerRequests.sendLevelChoice(-1);
    }
}
