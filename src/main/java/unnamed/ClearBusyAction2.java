/*
 * Action whose execute only sets ChatScreen2.modalOpen to false.
 */
package unnamed;

final class ClearBusyAction2 implements Action {
	public final void execute() {
		ChatScreen2.modalOpen = false;
	}
}
