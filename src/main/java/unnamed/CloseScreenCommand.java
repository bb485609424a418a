package unnamed;

/**
 * VIP PAY cell; it only shows the retry dialog.
 */
final class CloseScreenCommand implements Action
{

    public void execute()
    {
        ChatScreen2.showRetryDialog();
    }
        
}
