/*
 * No button of the quit prompt; it closes the modal by clearing ChatScreen2.modalOpen.
 */
package unnamed;

final class QuitCancelAction implements Action
{
	QuitCancelAction(QuitPromptAction action)
	{
	}
	
	@Override
    public void execute() 
    {
        ChatScreen2.modalOpen = false;
    }
}
