/*
 * Opens the friend list's popup menu with three rows: send mail, delete and search. The label and
 * action arrays are parallel, so index i of one matches index i of the other. The Select entry
 * runs the action at the highlighted index through DispatchSelectedAction, and Back clears
 * menuOpen.
 */
package unnamed;

final class FriendMenu implements Action
{

	final FriendListScreen owner;

	FriendMenu(FriendListScreen screen)
	{
		owner = screen;
	}

	public final void execute()
	{
        String labels[] = new String[3];
        labels[0] = "Send mail";
        labels[1] = "Delete";
        labels[2] = "Search";
        // Mỗi option cài riêng 1 listener
        Action actions[] = new Action[3];
        // These indexes must match the order of labels, because dispatch picks an action by menu
        // row index.
        actions[0] = new SelectFriendAction(this);
         actions[1] = new DeleteFriendPrompt(this);
         actions[2] = new OpenFriendSearchAction(this);
        Action dispatch = new DispatchSelectedAction(this,
				actions);
        ActionEntry selectEntry = new ActionEntry(Strings.getSelect(),
                dispatch);
        ActionEntry backEntry = new ActionEntry(Strings.getBack(),
                new CloseMenuAction(this));
        // The last argument is passed as 0.
        owner.openMenu(labels, actions, selectEntry,
				backEntry, 0);
	}

}
