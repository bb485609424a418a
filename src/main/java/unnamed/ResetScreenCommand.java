package unnamed;

/**
 * AWARDS cell; it only shows the coming-soon dialog.
 */
final class ResetScreenCommand implements Action
{

    public void execute()
    {
        ChatScreen2.showComingSoon();
    }
        
}
