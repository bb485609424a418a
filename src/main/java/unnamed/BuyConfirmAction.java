/*
 * Confirmed purchase. It sends the selected item's uid, price type and price through
 * ServerRequests.sendTripleUpdate, and does nothing while no item is selected.
 */
package unnamed;

final class BuyConfirmAction implements Action{
    BuyConfirmAction(BuyAction buyAction) {
    }

    public final void execute(){
        if(InventoryScreen.selectedIndex2 < 0) {
        }
        else {
            PlayerProfile item = (PlayerProfile)InventoryScreen.items2.elementAt(InventoryScreen.selectedIndex2);
            ServerRequests.sendTripleUpdate(item.uid, item.priceType, item.price);
        }
    }
}
