/*
 * FRIENDS cell: it sets mode 6, requests a list refresh, and resets the friend index.
 */
package unnamed;

final class StartNewGameCommand implements Action
{

    public void execute()
    {
        AppSettings.mode=6;
        ServerRequests.sendRefreshList();
        FriendListScreen.friendIndex=0;
    }
        
}
