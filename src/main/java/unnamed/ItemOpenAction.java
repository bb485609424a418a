/*
 * Buy key in store mode: opens the item list screen's purchase confirmation dialog.
 */
package unnamed;

final class ItemOpenAction implements Action
{
    private ItemListScreen screen;
    
    ItemOpenAction( final ItemListScreen itemListScreen ) {
        this.screen = itemListScreen;
    }
    
    public final void execute() {
        this.screen.confirmItem();
    }
}
