/*
 * Use softkey for inventory mode 1. It sends the selected item's uid with
 * ServerRequests.sendIntRequestD; an empty list or no selection sends nothing.
 */
package unnamed;

final class UseItemAction implements Action{
    UseItemAction(InventoryScreen inventory) {
    }

    public final void execute(){
        if(InventoryScreen.items2.size() == 0) {
        }
        else if(InventoryScreen.selectedIndex2 < 0) {
        }
        else {
            PlayerProfile item = (PlayerProfile)InventoryScreen.items2.elementAt(InventoryScreen.selectedIndex2);
            ServerRequests.sendIntRequestD(item.uid);
        }
    }
}
