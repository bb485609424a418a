/*
 * Offered by start2 as Ready; it toggles readiness through the screen's activateMenuItem.
 */
package unnamed;

final class ToggleReadyAction
implements Action {
    private BattleScreen screen;

    ToggleReadyAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.activateMenuItem();
    }
}
