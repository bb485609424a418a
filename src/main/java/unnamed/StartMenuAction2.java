/*
 * Builds the phase 0 menu for the player whose id is the screen's lastIndex. Counting the occupied
 * slots chooses between a three-item menu without Kick and a four-item menu with Kick. Each menu
 * has its own select and back actions, and the select action indexes the same actions array.
 */
package unnamed;

import java.util.Vector;

final class StartMenuAction2 implements Action {
    /**
     * Read by KickAction to reach openKickMenu.
     */
    final GameScreen owner;
	
    StartMenuAction2(GameScreen owner) {
	this.owner = owner;
    }
	
    public final void execute() {
	Vector players = new Vector();
		
	// Counts only occupied slots, whose id is not -1; with GameScreen's two slots, a lone player
	// gives 1 and a full room 2.
	for (int index = 0; index < this.owner.itemCount; ++index) {
	    if (this.owner.items3[index].id != -1) {
		players.addElement(this.owner.items3[index]);
	    }
	}
		
	StartAction startAction = new StartAction(this);
	FindPlayerAction findPlayerAction = new FindPlayerAction(this);
	KickAction kickAction ;
	String[] menuLabels;
	Action[] actions;
	ActionEntry confirmEntry;
	ActionEntry backEntry;
		
	// Kick is offered only when at least two players are present. Labels and actions must stay in
	// the same order, since the select action runs actions[menuSelected].
	if (players.size() < 2) {
	    menuLabels = new String[]{"Start", "Find player", Strings.getExit()};
	    actions = new Action[]{startAction, findPlayerAction, this.owner.exitAction};
	    confirmEntry = new ActionEntry(Strings.getSelect(), new SmallMenuSelectAction(this, actions));
	    backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction(this));
	    this.owner.openMenu(menuLabels, actions, confirmEntry, backEntry, 2);
	} else {
	    menuLabels = new String[]{"Start", "Find player", "Kick", Strings.getExit()};
	    kickAction = new KickAction(this);
	    actions = new Action[]{startAction, findPlayerAction, kickAction, this.owner.exitAction};
	    confirmEntry = new ActionEntry(Strings.getSelect(), new FullMenuSelectAction(this, actions));
	    backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction2(this));
	    this.owner.openMenu(menuLabels, actions, confirmEntry, backEntry, 2);
	}
    }
}
