/*
 * Sends the owner's cursor cell as column then row, so cell 17 goes as 3 and 2.
 */
package unnamed;

final class MoveCursorAction implements Action {
    private GameScreen owner;
	
    MoveCursorAction(GameScreen owner) {
	this.owner = owner;
    }
	
    public final void execute() {
	ServerRequests.sendTwoBytes((byte)(this.owner.selectedCell % 7), (byte)(this.owner.selectedCell / 7));
    }
}
