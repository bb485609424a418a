/*
 * POP QUIZ entry of the main menu; it only sends a refresh-state request.
 */
package unnamed;

final class InfoAction implements Action
{
	@Override
    public void execute() 
    {
        ServerRequests.sendRefreshState();
    }
}
