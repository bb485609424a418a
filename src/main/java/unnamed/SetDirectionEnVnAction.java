/*
 * Second flash-card mode. It sends a player list request with byte 0.
 */
package unnamed;

final class SetDirectionEnVnAction implements Action {
	@Override
	public void execute() {
		ServerRequests.sendPlayerList((byte) 0);
	}
}
