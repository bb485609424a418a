package unnamed;

/**
 * AWARDS cell; it only shows the retry dialog.
 */
final class ResetScreenCommand implements Action
{

    public void execute()
    {
        ChatScreen2.showRetryDialog();
    }
        
}
