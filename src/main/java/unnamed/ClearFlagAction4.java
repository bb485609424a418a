/*
 * Back action of the Ready menu: clears ChatScreen2.menuOpen, closing it.
 */
package unnamed;

final class ClearFlagAction4 implements Action {
	
    ClearFlagAction4(ReadyMenuAction menuAction) {
    }
	
    public final void execute() {
	ChatScreen2.menuOpen = false;
    }
}
