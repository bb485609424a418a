/*
 * Not Ready key; runs activateMenuItem, which picks its branch from the stored ready flag.
 */
package unnamed;

final class NotReadyCommand implements Action {
    private PlacementScreen screen;

    NotReadyCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.activateMenuItem();
    }
}
