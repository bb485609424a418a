package unnamed;

/**
 * REWARDS cell; it only shows the coming-soon dialog.
 */
final class RefreshScreenCommand implements Action
{

    public void execute()
    {
        ChatScreen2.showComingSoon();
    }
        
}
