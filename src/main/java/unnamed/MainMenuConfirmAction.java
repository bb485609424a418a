/*
 * Center command of the main menu; it runs the action at the selected index, exactly as Select
 * does.
 */
package unnamed;

final class MainMenuConfirmAction implements Action
{
	private MainMenu menu;
	
	MainMenuConfirmAction(MainMenu menu)
	{
		this.menu = menu;
	}
	
    @Override
    public void execute() {
        MainMenu.menuActions2[menu.selected].execute();
    }
}
