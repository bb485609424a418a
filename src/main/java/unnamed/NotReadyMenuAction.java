package unnamed;

/**
 * Waiting-phase menu used while busy is true, after setReady marks the local slot ready. Its first
 * entry sends level choice 0.
 */
final class NotReadyMenuAction implements Action {
    private GameScreen owner;
	
    NotReadyMenuAction(GameScreen owner) {
	this.owner = owner;
    }
	
    
    
    public final void execute() {
	
	String[] menuLabels;
	Action[] actions;
	
	NotReadyAction readyAction = new NotReadyAction(this);
	menuLabels = new String[]{"Not Ready", Strings.getExit()};
	actions = new Action[]{readyAction, this.owner.exitAction};
	ActionEntry confirmEntry = new ActionEntry(Strings.getSelect(), new NotReadyMenuSelectAction(this, actions));
	ActionEntry backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction3(this));
	byte orientation = 2;
	
	this.owner.openMenu(menuLabels, actions, confirmEntry, backEntry, orientation);	
    }
}
