/*
 * Kick item of the start menu: opens the owning GameScreen's opponent kick menu.
 */
package unnamed;

final class KickAction implements Action {
	private StartMenuAction2 menu;
	
    KickAction(StartMenuAction2 menu) {
	this.menu = menu;
    }
	
    public final void execute() {
		
	
	this.menu.owner.openKickMenu();
    }
}
