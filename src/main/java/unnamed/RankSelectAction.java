/*
 * Select-key action that sends the owning RankScreen's selected index, cast to a byte, as one
 * server command.
 */
package unnamed;

/**
 * Select key of RankScreen: asks for the LeaderBoard of the selected period.
 */
final class RankSelectAction implements Action {
    private RankScreen owner;

    RankSelectAction(RankScreen rankScreen) {
        this.owner = rankScreen;
    }

    public final void execute() {
        ServerRequests.sendByteCommand((byte) this.owner.selected);
    }
}
