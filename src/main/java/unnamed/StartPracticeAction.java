package unnamed;

/**
 * MY REPORT entry. It sends a ping and sets AppSettings.mode to 5, with no screen change here.
 */
final class StartPracticeAction implements Action
{
	@Override
    public void execute() 
    {
        ServerRequests.sendPing();
        AppSettings.mode = 5;
    }
}
