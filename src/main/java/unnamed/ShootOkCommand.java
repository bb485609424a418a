/*
 * Center key installed by startGame; sends the cursor cell, 0..63, as one byte.
 */
package unnamed;

final class ShootOkCommand implements Action {
    private PlacementScreen screen;

    ShootOkCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendOptionByte((byte)this.screen.cursor);
    }
}
