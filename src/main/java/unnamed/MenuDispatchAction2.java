/*
 * Runs the action at ChatScreen2.menuSelected from its array, so that index must lie within the
 * array's bounds.
 */
package unnamed;

final class MenuDispatchAction2 implements Action
{
    private final Action[] actions;
    
    MenuDispatchAction2(final LoginOptionsAction loginOptionsAction, final Action[] actions) {
        this.actions = actions;
    }
    
    @Override
    public final void execute() {
        this.actions[ChatScreen2.menuSelected].execute();
    }
}
