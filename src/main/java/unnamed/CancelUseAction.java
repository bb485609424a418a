/*
 * Use dialog's cancel callback: clears ChatScreen2.modalOpen to close the modal.
 */
package unnamed;

final class CancelUseAction implements Action
{
    CancelUseAction( final ItemListScreen itemListScreen ) {
    }
    
    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
