/*
 * Update option on GridScreen: it sends a select-index request for the last room.
 */
package unnamed;

final class PurchaseAction implements Action {
    PurchaseAction(GridScreen gridScreen) {
    }

    public final void execute() {
        ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
    }
}
