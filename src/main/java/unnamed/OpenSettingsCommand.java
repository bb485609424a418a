/*
 * RANK cell: it only sends a state-change request to the server.
 */
package unnamed;

final class OpenSettingsCommand implements Action
{

    public void execute()
    {
        ServerRequests.sendStateChange();
    }
        
}
