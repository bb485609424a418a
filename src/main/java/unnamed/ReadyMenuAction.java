/*
 * Opens the phase 0 menu that GameScreen gives a player who is neither host nor ready: Ready, then
 * Exit through the screen's shared exitAction.
 */
package unnamed;

final class ReadyMenuAction implements Action {
    private GameScreen owner;
	
    ReadyMenuAction(GameScreen owner) {
	this.owner = owner;
    }
	
    public final void execute() {
	ReadyAction2 readyAction = new ReadyAction2(this);
	String[] menuLabels = new String[]{Strings.getReady(), Strings.getExit()};
	// Labels and actions share one order because ReadyMenuSelectAction runs actions[menuSelected].
	Action[] actions = new Action[]{readyAction, this.owner.exitAction};
	ActionEntry confirmEntry = new ActionEntry(Strings.getSelect(), new ReadyMenuSelectAction(this, actions));
	ActionEntry backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction4(this));
	this.owner.openMenu(menuLabels, actions, confirmEntry, backEntry, 2);
    }
}
