/*
 * Closes the open modal; the inventory menu action it is built with is ignored.
 */
package unnamed;

final class ConfirmCloseAction implements Action {
	ConfirmCloseAction(InventoryMenuAction inventoryMenuAction) {
	}

	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
