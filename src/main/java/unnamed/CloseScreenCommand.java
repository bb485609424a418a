package unnamed;

/**
 * VIP PAY cell; it only shows the coming-soon dialog.
 */
final class CloseScreenCommand implements Action
{

    public void execute()
    {
        ChatScreen2.showComingSoon();
    }
        
}
