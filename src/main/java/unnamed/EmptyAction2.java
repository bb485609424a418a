/*
 * Does nothing; it fills the blank third entry of the leave confirmation.
 */
package unnamed;

final class EmptyAction2 implements Action {
   
    EmptyAction2(LeaveConfirmAction prompt) {
    }
	
    public final void execute() {
    }
}
