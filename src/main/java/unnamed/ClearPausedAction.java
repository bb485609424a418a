/*
 * Action whose execute sets ChatScreen2.modalOpen to false and nothing else.
 */
package unnamed;

final class ClearPausedAction implements Action {
	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
