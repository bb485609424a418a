package unnamed;

/**
 * Left command. selected must lie in 0..8, since menuActions2 has nine filled slots.
 */
final class MainMenuSelectAction implements Action
{
	private MainMenu menu;
	
	MainMenuSelectAction(MainMenu menu)
	{
		this.menu = menu;
	}
	
    @Override
    public void execute() {
        MainMenu.menuActions2[menu.selected].execute();
    }
}
