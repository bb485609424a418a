/*
 * Third, empty-labelled entry of the use confirmation; executing it does nothing.
 */
package unnamed;

final class NoOpAction11 implements Action
{
    NoOpAction11( final ItemListScreen itemListScreen ) {
    }
    
    public final void execute() {
    }
}
