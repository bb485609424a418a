/*
 * Flips the orientation of the ship being placed, then pulls the cursor back so the ship still
 * fits on the board.
 */
package unnamed;

final class RotateCommand implements Action {
    private PlacementScreen screen;

    RotateCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.vertical = !this.screen.vertical;
        // Both limits use the current ship's size. Example: size 3 turned vertical at column 6
        // moves the cursor to column 4 of the same row.
        int maxCol = 7 - this.screen.shipSizes[this.screen.shipCount];
        int maxRow = 7 - this.screen.shipSizes[this.screen.shipCount];

        // keep the rotated ship inside the board
        if (this.screen.vertical && this.screen.cursor % 8 > maxCol) {
            this.screen.cursor = (this.screen.cursor / 8 << 3) + (7 - this.screen.shipSizes[this.screen.shipCount]);
        } else if (!this.screen.vertical && this.screen.cursor / 8 > maxRow) {
            this.screen.cursor = (7 - this.screen.shipSizes[this.screen.shipCount] << 3) + this.screen.cursor % 8;
        }
    }
}
