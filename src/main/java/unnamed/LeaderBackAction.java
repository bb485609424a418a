/*
 * Back command of the leader board; it sends a state-change request and nothing else.
 */
package unnamed;

final class LeaderBackAction implements Action
{
	LeaderBackAction(LeaderBoard board)
	{
	}
	
    @Override
    public void execute() 
    {
    	ServerRequests.sendStateChange();
    }
}
