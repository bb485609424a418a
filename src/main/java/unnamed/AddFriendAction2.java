/*
 * Command that makes the leader board send an add-friend request for its selected row.
 */
package unnamed;

final class AddFriendAction2 implements Action
{
	private LeaderBoard leaderBoard;
	
	AddFriendAction2(LeaderBoard leaderBoard)
	{
		this.leaderBoard = leaderBoard;
	}
	
    @Override
    public void execute() 
    {
    	leaderBoard.openSelected();
    }
}
