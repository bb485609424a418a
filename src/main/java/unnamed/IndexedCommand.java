/*
 * Runs the command at ChatScreen2.menuSelected, so the array must cover every selectable menu
 * index.
 */
package unnamed;

final class IndexedCommand implements Action {
    private final Action[] commands;

    IndexedCommand(InventoryMenuAction menu, Action[] commands) {
        this.commands = commands;
    }

    public final void execute() {
        this.commands[ChatScreen2.menuSelected].execute();
    }
}
