package unnamed;

/**
 * Centre command. It does exactly what MainMenuSelectAction does.
 */
final class MainMenuConfirmAction implements Action
{
	private MainMenu menuObject;
	
	MainMenuConfirmAction(MainMenu menu)
	{
		this.menuObject = menu;
	}
	
    @Override
    public void execute() {
        MainMenu.menuActions2[menuObject.selected].execute();
    }
}
