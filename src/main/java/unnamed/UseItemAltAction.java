/*
 * Use softkey for mode 2, the inventory without delete. It sends the selected item's uid with
 * sendIntRequestD, as UseItemAction does; an empty list or no selection sends nothing.
 */
package unnamed;

final class UseItemAltAction implements Action{
    UseItemAltAction(InventoryScreen inventory) {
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
