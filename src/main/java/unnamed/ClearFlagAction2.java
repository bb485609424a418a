/*
 * Back action of the four-item start menu: clears ChatScreen2.menuOpen, closing it.
 */
package unnamed;

final class ClearFlagAction2 implements Action {
	
    ClearFlagAction2(StartMenuAction2 menuAction) {
    }
	
    public final void execute() {
	ChatScreen2.menuOpen = false;
    }
}
