/*
 * Handles the Ok choice shown after a result: it drops Ok, clears the finished flag and result
 * labels, then offers Ready again.
 */
package unnamed;

final class AcceptResultAction
implements Action {
    final BattleScreen screen;

    AcceptResultAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.centerOption = null;
        this.screen.finished = false;
        BingoScreen.currentLabels= null;

        this.screen.leftOption = new ActionEntry("Ready", new ReturnToReadyAction(this));
    }
}
