/*
 * Opens the phase 0 menu that GameScreen gives a ready player who is not the host: Not Ready, then
 * Exit through the screen's shared exitAction.
 */
package unnamed;

final class NotReadyMenuAction implements Action {
    private GameScreen owner;
	
    NotReadyMenuAction(GameScreen owner) {
	this.owner = owner;
    }
	
    
    
    public final void execute() {
	
	String[] menuLabels;
	Action[] actions;
	
	NotReadyAction notReadyAction = new NotReadyAction(this);
	menuLabels = new String[]{"Not Ready", Strings.getExit()};
	// Labels and actions share one order because NotReadyMenuSelectAction runs
	// actions[menuSelected]; Back only clears menuOpen.
	actions = new Action[]{notReadyAction, this.owner.exitAction};
	ActionEntry confirmEntry = new ActionEntry(Strings.getSelect(), new NotReadyMenuSelectAction(this, actions));
	ActionEntry backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction3(this));
	
	this.owner.openMenu(menuLabels, actions, confirmEntry, backEntry, 2);	
    }
}
