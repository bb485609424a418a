/*
 * Select action of the kick menu: runs actions[ChatScreen2.menuSelected], so the menu's index must
 * match the order of the opponent actions.
 */
package unnamed;

final class ConfirmMenuSelectAction implements Action {
    private final Action[] actions;
	
    ConfirmMenuSelectAction(GameScreen screen, Action[] actions) {
	this.actions = actions;
    }
	
    public final void execute() {
	actions[ChatScreen2.menuSelected].execute();
    }
}
