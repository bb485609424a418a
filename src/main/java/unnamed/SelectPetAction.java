/*
 * Select option of the pet screen: sends the selected pet's category to the server.
 */
package unnamed;

final class SelectPetAction implements Action
{

	private PetScreen screen;

	SelectPetAction(PetScreen petScreen)
	{
		screen = petScreen;
	}

	public final void execute()
	{
		ServerRequests.sendIntRequestB(((ItemInfo) screen.subItems.elementAt(screen.selected)).category);
	}

}
