package unnamed;

final class CancelUseAction implements Action
{
    CancelUseAction( final ItemListScreen itemListScreen ) {
    }
    
    public final void perform() {
        // Clearing modalOpen hands list input back to ItemListScreen.handleInput.
        GameScreen2.modalOpen = false;
    }
}
