/*
 * No answer of the quit prompt: only clears ChatScreen2.modalOpen.
 */
package unnamed;

final class NoQuitAction implements Action {
	
    NoQuitAction(QuitConfirmAction prompt) {
    }
	
    public final void execute() {
	ChatScreen2.modalOpen = false;
    }
}
