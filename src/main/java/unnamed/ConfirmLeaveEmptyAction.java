/*
 * Empty-labelled third entry of the leave confirmation; running it does nothing.
 */
package unnamed;

final class ConfirmLeaveEmptyAction implements Action {
	ConfirmLeaveEmptyAction(ConfirmLeaveAction confirmLeaveAction) {
	}

	public final void execute() {
	}
}
