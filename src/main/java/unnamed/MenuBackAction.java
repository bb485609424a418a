/*
 * Calls ServerRequests.sendRequestNinety when run; the menu it is given is not kept.
 */
package unnamed;

final class MenuBackAction implements Action {
    MenuBackAction(InventoryMenuAction menu) {
    }
    public final void execute() {
	ServerRequests.sendRequestNinety();
    }
}
