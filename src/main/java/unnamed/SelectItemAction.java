/*
 * Confirms the choice in the list, then closes the list and returns to its parent screen.
 */
package unnamed;

import main.ScreenNavigator;

final class SelectItemAction implements Action {
	private ChoiceListScreen owner;

	SelectItemAction(final ChoiceListScreen choiceListScreen) {
		this.owner = choiceListScreen;
	}

	@Override
	public final void execute() {
		// With a target menu, the chosen text and its index are copied into that menu. In
		// mood-label mode, the index is sent to the server as one byte instead.
		if (!this.owner.usesBuiltInItems) {
			this.owner.choices.selectItem(this.owner.subItems
					.elementAt(this.owner.selected).toString());
			this.owner.choices.selectedIndex = this.owner.selected;
			ScreenNavigator.instance.removeScreen(ScreenNavigator.currentScreen);
			ScreenNavigator.setCurrentScreen(this.owner.parent);
			return;
		}
		ServerRequests.sendByteRequestD((byte) this.owner.selected);
		ScreenNavigator.instance.removeScreen(ScreenNavigator.currentScreen);
		ScreenNavigator.setCurrentScreen(this.owner.parent);
	}
}
