/*
 * Runs the action whose index matches the highlighted popup-menu row.
 */
package unnamed;

final class DispatchSelectedAction implements Action
{

	private final Action[] actions;

	DispatchSelectedAction(FriendMenu menu, Action[] actions)
	{
		this.actions = actions;
	}

	public final void execute()
	{
        // ChatScreen2.menuSelected must be a valid index into actions, or this throws
        // ArrayIndexOutOfBoundsException.
        actions[ChatScreen2.menuSelected].execute();
	}

}
