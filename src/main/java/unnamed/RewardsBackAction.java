/*
 * Back key in rewards mode: sends a ping request to the server.
 */
package unnamed;

final class RewardsBackAction implements Action
{
    RewardsBackAction( final ItemListScreen itemListScreen ) {
    }
    
    public final void execute() {
        ServerRequests.sendPing();
    }
}
