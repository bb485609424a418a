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
    public void run() {
        MainMenu.menuActions2[menuObject.selectedIndex].run();
    }
}
