package unnamed;

/**
 * Sends the stored int, then clears the pending confirm flag.
 */
final class CancelAction implements Action {
    
	private final int value;
	
    CancelAction(GameScreen screen, int value) {
	this.value = value;
    }
	
    public final void execute() {
	ServerRequests.sendInt(this.value);
	GameScreen.confirmPending = false;
    }
}
