/*
 * Opens a three-entry menu on its MapScreen: Inventory, Equipment and exit, wired to
 * StartBoardAction, MenuBackAction and ConfirmCloseAction.
 */
package unnamed;

final class InventoryMenuAction implements Action {
	private MapScreen owner;

	InventoryMenuAction(MapScreen screen) {
		owner = screen;
	}

	public void execute() {
		String[] labels = new String[]{"Inventory", "Equipment", Strings.getExit()};
		Action[] actions = new Action[]{new StartBoardAction(this), new MenuBackAction(this), new ConfirmCloseAction(this)};
		// Select runs an entry from this same actions array through IndexedCommand. Back runs
		// ClearQueueFlagAction.
		this.owner.openMenu(labels, actions, new ActionEntry(Strings.getSelect(), new IndexedCommand(this, actions)), new ActionEntry(Strings.getBack(), new ClearQueueFlagAction(this)), 2);
	}
}
