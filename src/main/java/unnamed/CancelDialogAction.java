/*
 * Buy dialog's cancel callback: closes the modal by clearing ChatScreen2.modalOpen.
 */
package unnamed;

final class CancelDialogAction implements Action
{
    CancelDialogAction( final ItemListScreen itemListScreen ) {
    }
    
    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
