/*
 * Select action of the Ready menu: runs actions[ChatScreen2.menuSelected], 0 Ready, 1 Exit.
 */
package unnamed;

final class ReadyMenuSelectAction implements Action {
    private final Action[] actions;
	
    ReadyMenuSelectAction(ReadyMenuAction menu, Action[] actions) {
	this.actions = actions;
    }
	
    public final void execute() {
	actions[ChatScreen2.menuSelected].execute();
    }
}
