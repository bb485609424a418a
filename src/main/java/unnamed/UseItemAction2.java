/*
 * Use dialog's OK callback: executing it calls the owning item list screen's use().
 */
package unnamed;

final class UseItemAction2 implements Action
{
    private ItemListScreen screen;
    
    UseItemAction2( final ItemListScreen itemListScreen ) {
        this.screen = itemListScreen;
    }
    
    public final void execute() {
        this.screen.use();
    }
}
