/*
 * Forwards execute to whichever stored action ChatScreen2.menuSelected indexes, so that index must
 * lie within the array.
 */
package unnamed;

final class ArrayDispatchAction
        implements Action {

    private final Action[] actions;

    ArrayDispatchAction(GenderSetup setup, Action[] actions) {
        this.actions = actions;
    }

    public final void execute() {

        actions[ChatScreen2.menuSelected].execute();
    }
}
