/*
 * Empty-labelled third entry of the back confirmation; running it does nothing.
 */
package unnamed;

final class ConfirmBackEmptyAction implements Action {
	ConfirmBackEmptyAction(ConfirmBackAction confirmBackAction) {
	}

	public final void execute() {
	}
}
