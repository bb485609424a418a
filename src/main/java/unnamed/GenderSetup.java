/*
 * Action that opens a two-item menu, Normal and VIP, on the owner screen. Normal maps to an
 * OpenSubmenuAction and VIP to a RefreshAction. The left Select entry wraps that same actions
 * array in an ArrayDispatchAction, and the right Back entry runs ClearKFlagAction.
 */
package unnamed;

final class GenderSetup implements Action {
	GenderSetup(ChatScreen2 owner) {
		this.owner = owner;
	}

	public final void execute() {
		String menuItems[] = new String[2];
		menuItems[0] = "Normal";
		menuItems[1] = "VIP";
		
		Action[] actions = new Action[2];
		actions[0] = new OpenSubmenuAction(this);
		actions[1] = new RefreshAction(this);
		
		ActionEntry left = new ActionEntry(Strings.getSelect(), new ArrayDispatchAction(this, actions));
        ActionEntry right = new ActionEntry(Strings.getBack(), new ClearKFlagAction(this));
        this.owner.openMenu(menuItems, actions, left, right, 2);
	}
	
	final ChatScreen2 owner;
}
