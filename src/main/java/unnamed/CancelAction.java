package unnamed;

/**
 * Sends the stored opponent id, then clears the pending confirm flag.
 */
final class CancelAction implements Action {
    
	private final int opponentId;
	
    CancelAction(GameScreen screen, int opponentId) {
	this.opponentId = opponentId;
    }
	
    public final void execute() {
	ServerRequests.sendInt(this.opponentId);
	GameScreen.confirmPending = false;
    }
}
