/*
 * Row action set on each leader board entry; it sends the add-friend request for the selected row.
 */
package unnamed;

final class LeaderRowAction implements Action
{
	private LeaderBoard leaderBoard;
	
	LeaderRowAction(LeaderBoard board)
	{
		this.leaderBoard = board;
	}
	
    @Override
    public void execute() 
    {
    	leaderBoard.openSelected();
    }
}
