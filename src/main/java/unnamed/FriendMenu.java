package unnamed;

final class FriendMenu implements Action
{

	final FriendListScreen owner;

	FriendMenu(FriendListScreen friendlistscreen)
	{
		owner = friendlistscreen;
	}

	public final void execute()
	{
        // labels, the actions array and DispatchSelectedAction share indices 0 to 2, so reordering
        // one without the others runs the wrong action for a row.
        String as[] = new String[3];
        as[0] = "Send mail";
        as[1] = "Delete";
        as[2] = "Search";
        // Mỗi option cài riêng 1 listener
        Action asubentryaction[] = new Action[3];
        asubentryaction[0] = new SelectFriendAction(this);
         asubentryaction[1] = new DeleteFriendPrompt(this);
         asubentryaction[2] = new OpenFriendSearchAction(this);
        Action subentryaction = new DispatchSelectedAction(this,
				asubentryaction);
        ActionEntry actionentry = new ActionEntry(Strings.getSelect(),
                subentryaction);
        ActionEntry actionentry1 = new ActionEntry(Strings.getBack(),
                new CloseMenuAction(this));
        // the menu opens with row 0 preselected; Select runs the action at
        // ChatScreen2.menuSelected.
        owner.openMenu(as, asubentryaction, actionentry,
				actionentry1, 0);
	}

}
