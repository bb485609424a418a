/*
 * No button of the registration confirm: it only closes the modal dialog.
 */
package unnamed;

final class DeclineTermsCommand implements Action
{

    DeclineTermsCommand(RegisterScreen screen)
    {
    }

    public void execute()
    {
        ChatScreen2.modalOpen=false;
    }

}
