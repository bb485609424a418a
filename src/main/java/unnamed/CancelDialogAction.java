package unnamed;

final class CancelDialogAction implements Action
{
    CancelDialogAction( final ItemListScreen itemListScreen ) {
    }
    
    public final void perform() {
        // Clearing modalOpen hands list input back to ItemListScreen.handleInput.
        GameScreen2.modalOpen = false;
    }
}
