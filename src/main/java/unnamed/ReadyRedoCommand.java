/*
 * Ready key shown after un-readying; activateMenuItem picks its branch from readyFlags.
 */
package unnamed;

final class ReadyRedoCommand implements Action {
    private PlacementScreen screen;

    ReadyRedoCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.activateMenuItem();
    }
}
