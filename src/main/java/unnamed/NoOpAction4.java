/*
 * Does nothing when run. It fills the blank third entry of the quit dialog.
 */
package unnamed;

final class NoOpAction4 implements Action {
	NoOpAction4(ConfirmExitMenuAction menuAction) {
	}

	public void execute() {
	}
}
