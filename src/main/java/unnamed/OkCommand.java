/*
 * Confirms the ship under the cursor during placement: rejects it if any of its cells is already
 * taken, else records it; the fourth confirm sends all ships to the server.
 */
package unnamed;

final class OkCommand implements Action {
    private PlacementScreen screen;

    OkCommand(PlacementScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Stays 1 unless a cell of the new ship matches an occupied one.
        int free = 1;

        // check the new ship against cells already taken by placed ships
        for (int i = 0; i < this.screen.shipOffsets[this.screen.shipCount]; ++i) {
            // Runs size+1 times because shipSizes holds one less than the length; cells step by 1
            // when vertical is set, by 8 (one row) otherwise. Example: cursor 10, size 2, vertical
            // false gives 10, 18, 26.
            for (int j = 0; j <= this.screen.shipSizes[this.screen.shipCount]; ++j) {
                if (this.screen.shipCells[i] == this.screen.cursor + j * (this.screen.vertical ? 1 : 8)) {
                    free = 0;
                    break;
                }
            }

            if (free == 0) {
                break;
            }
        }

        if (free != 0) {
            // Recorded before the count check, so the fourth ship is stored in placedShips[3]
            // before the board is sent.
            this.screen.placedShips[this.screen.shipCount][0] = this.screen.cursor;
            this.screen.placedShips[this.screen.shipCount][1] = this.screen.vertical ? 1 : 0;
            // Only the first three ships go into shipCells; the fourth needs no later overlap
            // check.
            if (this.screen.shipCount < 3) {
                for (int i = 0; i <= this.screen.shipSizes[this.screen.shipCount]; ++i) {
                    this.screen.shipCells[this.screen.shipOffsets[this.screen.shipCount] + i] = this.screen.cursor + i * (this.screen.vertical ? 1 : 8);
                }

                ++this.screen.shipCount;
                if (this.screen.shipCount == 3) {
                    this.screen.centerOption.label = "Start";
                }

            } else {
                // locked stops cursor moves and the soft keys are removed until the server starts
                // the game.
                ServerRequests.sendBoard(this.screen.placedShips);
                this.screen.locked = true;
                this.screen.leftOption = null;
                this.screen.centerOption = null;
            }
        } else {
            ChatScreen2.showMessage("Position error!");
        }
    }
}
