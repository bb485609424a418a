/*
 * Delete softkey action for inventory mode 1. When an item is selected it asks for confirmation,
 * where OK runs DeleteConfirmAction and Cancel runs DeleteCancelAction. Otherwise nothing happens.
 */
package unnamed;

final class DeleteAction implements Action{
    DeleteAction(InventoryScreen inventory) {
    }

    public final void execute(){
        if(InventoryScreen.items2.size() == 0) {
        }
        else if(InventoryScreen.selectedIndex2 < 0) {
        }
        else {
            ChatScreen2.showChoice("Do you want to delete this item?", new ActionEntry(Strings.getOk(), new DeleteConfirmAction(this)), new ActionEntry(Strings.getCancel(), new DeleteCancelAction(this)));
        }
    }
}
