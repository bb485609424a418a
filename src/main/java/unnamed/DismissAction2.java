/*
 * Third, empty-labelled entry of the buy confirmation; executing it does nothing.
 */
package unnamed;

final class DismissAction2 implements Action
{
    DismissAction2( final ItemListScreen itemListScreen ) {
    }
    
    public final void execute() {
    }
}
