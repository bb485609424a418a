/*
 * Select key installed by startGame; sends the cursor cell, 0..63, as one byte.
 */
package unnamed;

final class ShootCommand implements Action {
    private PlacementScreen screen;

    ShootCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendOptionByte((byte)this.screen.cursor);
    }
}
