/*
 * Sends the ready toggle by calling back into the screen's activateMenuItem.
 */
package unnamed;

final class RetryAction
implements Action {
    private BattleScreen screen;

    RetryAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.activateMenuItem();
    }
}
