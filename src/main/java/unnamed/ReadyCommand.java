/*
 * Lobby Ready key from start3; toggles readiness through activateMenuItem.
 */
package unnamed;

final class ReadyCommand implements Action {
    private PlacementScreen screen;

    ReadyCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.activateMenuItem();
    }
}
