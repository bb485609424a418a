/*
 * Back action of GameScreen's kick menu: clears ChatScreen2.menuOpen, closing it.
 */
package unnamed;

final class ClearFlagAction5 implements Action {
	
    ClearFlagAction5(GameScreen screen) {
    }
	
    public final void execute() {
	ChatScreen2.menuOpen = false;
    }
}
