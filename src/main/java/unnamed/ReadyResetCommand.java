/*
 * Leaves the results view: removes the Ok key, clears boardDone and result labels, and installs a
 * Ready key that goes back through this command.
 */
package unnamed;

final class ReadyResetCommand implements Action {
    /**
     * Package-visible so ReadyRetryCommand reaches the screen through this command.
     */
    final PlacementScreen screen;

    ReadyResetCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.centerOption = null;
        this.screen.boardDone = false;
        BingoScreen.currentLabels = null;
        this.screen.leftOption = new ActionEntry("Ready", new ReadyRetryCommand(this));
    }
}
