/*
 * Buy dialog's OK callback: executing it calls the owning item list screen's buy().
 */
package unnamed;

final class BuyItemAction implements Action
{
    private ItemListScreen screen;
    
    BuyItemAction( final ItemListScreen itemListScreen ) {
        this.screen = itemListScreen;
    }
    
    public final void execute() {
        this.screen.buy();
    }
}
