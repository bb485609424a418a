/*
 * Select action of the Not Ready menu: runs actions[ChatScreen2.menuSelected], 0 Not Ready, 1
 * Exit.
 */
package unnamed;

final class NotReadyMenuSelectAction implements Action {
    private final Action[] actions;
	
    NotReadyMenuSelectAction(NotReadyMenuAction menu, Action[] actions) {
	this.actions = actions;
    }
	
    public final void execute() {
	actions[ChatScreen2.menuSelected].execute();
    }
}
