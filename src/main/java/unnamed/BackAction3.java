/*
 * Sends a ping to the server and ignores the screen it was given.
 */
package unnamed;

final class BackAction3 implements Action {
	BackAction3(final ChangeProfileScreen changeProfileScreen) {
	}

	@Override
	public final void execute() {
		ServerRequests.sendPing();
	}
}
