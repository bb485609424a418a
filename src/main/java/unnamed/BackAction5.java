package unnamed;

/**
 * SEND FRIEND entry. It shows the coming-soon dialog, just as STORE does.
 */
final class BackAction5 implements Action
{
	@Override
    public void execute() 
    {
        ChatScreen2.showComingSoon();
    } 
}
