/*
 * Empty-labelled third entry of this quit confirmation; running it does nothing.
 */
package unnamed;

final class ConfirmReadyEmptyAction implements Action {
	ConfirmReadyEmptyAction(ConfirmReadyAction confirmReadyAction) {
	}

	public final void execute() {
	}
}
