/*
 * Sends the selected cell as a byte, which fits indexes 0..48; offered on turns after onMove.
 */
package unnamed;

final class CommitCellAction
implements Action {
    private BattleScreen screen;

    CommitCellAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendOptionByte((byte)this.screen.selectedCell);
    }
}
