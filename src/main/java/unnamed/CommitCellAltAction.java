/*
 * Sends the selected cell as a byte, exactly like CommitCellAction; showBoard offers it on the
 * first turn.
 */
package unnamed;

final class CommitCellAltAction
implements Action {
    private BattleScreen screen;

    CommitCellAltAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendOptionByte((byte)this.screen.selectedCell);
    }
}
