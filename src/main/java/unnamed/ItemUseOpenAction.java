/*
 * Use key in rewards mode: opens the item list screen's use confirmation dialog.
 */
package unnamed;

final class ItemUseOpenAction implements Action
{
    private ItemListScreen screen;
    
    ItemUseOpenAction( final ItemListScreen itemListScreen ) {
        this.screen = itemListScreen;
    }
    
    public final void execute() {
        this.screen.confirmItem();
    }
}
