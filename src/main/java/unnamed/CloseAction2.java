package unnamed;

/**
 * STORE entry. It only shows the coming-soon dialog.
 */
final class CloseAction2 implements Action
{
	@Override
    public void execute() 
    {
        ChatScreen2.showComingSoon();
    }
}
