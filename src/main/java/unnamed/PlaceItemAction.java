/*
 * Phase 3 Select key: sends the owner's highlighted list index as one byte.
 */
package unnamed;

final class PlaceItemAction implements Action {
    private GameScreen owner;
	
    PlaceItemAction(GameScreen owner) {
	this.owner = owner;
    }
	
    public final void execute() {
	ServerRequests.sendByteRequestB((byte)this.owner.selectedItem);
    }
}
