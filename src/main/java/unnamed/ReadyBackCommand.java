/*
 * Ready key set after the opponent leaves; toggles readiness through activateMenuItem.
 */
package unnamed;

final class ReadyBackCommand implements Action {
    private PlacementScreen screen;

    ReadyBackCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.activateMenuItem();
    }
}
