/*
 * Yes button of the quit prompt; it asks the MIDlet to exit the application.
 */
package unnamed;

import main.MainMidlet;

final class QuitConfirmAction2 implements Action
{
	QuitConfirmAction2(QuitPromptAction action)
	{
	}
	@Override
    public void execute() 
    {
        MainMidlet.getInstance().exitApp();
    }
}
