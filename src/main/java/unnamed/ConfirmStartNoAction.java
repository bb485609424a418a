/*
 * Declines the quit choice by clearing the shared modal flag.
 */
package unnamed;

final class ConfirmStartNoAction implements Action {
	ConfirmStartNoAction(ConfirmStartAction confirmStartAction) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
