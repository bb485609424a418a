/*
 * Select key installed by onShot; sends the cursor cell, 0..63, as one byte.
 */
package unnamed;

final class ShootYesCommand implements Action {
    private PlacementScreen screen;

    ShootYesCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendOptionByte((byte)this.screen.cursor);
    }
}
