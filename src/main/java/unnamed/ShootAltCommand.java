/*
 * Center key installed by onShot; sends the cursor cell, 0..63, as one byte.
 */
package unnamed;

final class ShootAltCommand implements Action {
    private PlacementScreen screen;

    ShootAltCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendOptionByte((byte)this.screen.cursor);
    }
}
