/*
 * Buy softkey action for shop mode. When an item is selected it asks for confirmation, where OK
 * runs BuyConfirmAction and Cancel runs BuyCancelAction. An empty list or no selection does
 * nothing.
 */
package unnamed;

final class BuyAction implements Action{
    BuyAction(InventoryScreen inventory) {
    }

    public final void execute(){
        if(InventoryScreen.items2.size() == 0) {
        }
        else if(InventoryScreen.selectedIndex2 < 0) {
        }
        else {
            ChatScreen2.showChoice("Do you want to buy?", new ActionEntry(Strings.getOk(), new BuyConfirmAction(this)), new ActionEntry(Strings.getCancel(), new BuyCancelAction(this)));
        }
    }
}
