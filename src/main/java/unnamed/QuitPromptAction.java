/*
 * Exit command of the main menu; it shows a quit confirmation whose Yes exits, whose No closes the
 * modal, and whose blank third option does nothing.
 */
package unnamed;

final class QuitPromptAction implements Action
{
	QuitPromptAction(MainMenu menu)
	{
	}
	@Override
    public void execute() 
    {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new QuitConfirmAction2(this)), new ActionEntry("No", new QuitCancelAction(this)), new ActionEntry("", new NoOpAction7(this)));

    }
}
