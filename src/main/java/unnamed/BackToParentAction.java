/*
 * Returns navigation to the parent screen of its word detail screen, reading that parent at the
 * moment it runs.
 */
package unnamed;

import main.ScreenNavigator;

final class BackToParentAction implements Action {
	private WordDetailScreen owner;

	BackToParentAction(final WordDetailScreen wordDetailScreen) {
		this.owner = wordDetailScreen;
	}

	@Override
	public final void execute() {
		ScreenNavigator.setCurrentScreen(this.owner.parent);
	}
}
