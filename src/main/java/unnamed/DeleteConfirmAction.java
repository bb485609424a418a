/*
 * Confirmed delete. It reads the item at selectedIndex2 in items2 and sends its uid with
 * ServerRequests.sendIntRequestE.
 */
package unnamed;

final class DeleteConfirmAction implements Action{
    DeleteConfirmAction(DeleteAction deleteAction) {
    }

    public final void execute(){
        PlayerProfile item = (PlayerProfile)InventoryScreen.items2.elementAt(InventoryScreen.selectedIndex2);
        ServerRequests.sendIntRequestE(item.uid);
    }
}
