/*
 * Third, blank option of the quit prompt; executing it does nothing.
 */
package unnamed;

final class NoOpAction7 implements Action
{
	NoOpAction7(QuitPromptAction action)
	{
	}
	
	@Override
    public void execute() 
    {
    	
    }
}
