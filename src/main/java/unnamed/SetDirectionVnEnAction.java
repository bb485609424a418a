/*
 * First flash-card mode. It sends a player list request with byte 1.
 */
package unnamed;

final class SetDirectionVnEnAction implements Action {
	@Override
	public void execute() {
		ServerRequests.sendPlayerList((byte) 1);
	}
}
