package unnamed;

/**
 * REWARDS cell; it only shows the retry dialog.
 */
final class RefreshScreenCommand implements Action
{

    public void execute()
    {
        ChatScreen2.showRetryDialog();
    }
        
}
