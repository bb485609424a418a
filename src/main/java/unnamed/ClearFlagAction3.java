/*
 * Back action of the Not Ready menu: clears ChatScreen2.menuOpen, closing it.
 */
package unnamed;

final class ClearFlagAction3 implements Action {
	
    ClearFlagAction3(NotReadyMenuAction menuAction) {
    }
	
    public final void execute() {
	ChatScreen2.menuOpen = false;
    }
}
