/*
 * Builds the room's start menu from the occupied seats. Fewer than two occupied seats gives Start
 * and Find player; otherwise Kick is added, which opens the room's player list. Select runs the
 * action at ChatScreen2.menuSelected, and Back clears the menu flag.
 */
package unnamed;

import java.util.Vector;

final class ShowStartMenuAction implements Action {
    /**
     * Read by OpenRoomMenuAction to reach the room's showMenu.
     */
    final RoomScreen room;

    ShowStartMenuAction(RoomScreen roomScreen) {
        this.room = roomScreen;
    }

    public final void execute() {
        Vector players = new Vector();

        for(int i = 0; i < room.itemCount; ++i) {
            if (room.items3[i].id != -1) {
                players.addElement(room.items3[i]);
            }
        }

        // Counts every seat whose id is not -1, so one filled seat gets the two-item menu.
        if (players.size() < 2) {
            String[] items = new String[]{"Start", "Find player"};
            JoinGameAction begin = new JoinGameAction(this);
            ExitRoomAction findPlayer = new ExitRoomAction(this);
            Action[] actions = new Action[]{begin, findPlayer};
            ActionEntry select = new ActionEntry(Strings.getSelect(),
                new SmallMenuDispatchAction(this, actions));
            ActionEntry back = new ActionEntry(Strings.getBack(),
                new ClearReadyFlagAction(this));
            room.openMenu(items, actions, select, back, 2);
        } else {
            String[] items = new String[]{"Start", "Find player", "Kick"};
            StartGameAction2 start = new StartGameAction2(this);
            OpenRoomMenuAction kick = new OpenRoomMenuAction(this);
            CloseRoomAction findPlayer = new CloseRoomAction(this);
            // Array order must match the labels, since the dispatcher picks an action by the
            // selected row index.
            Action[] actions = new Action[]{start, findPlayer, kick};
            ActionEntry select = new ActionEntry(Strings.getSelect(),
                new StartMenuDispatchAction(this, actions));
            ActionEntry back = new ActionEntry(Strings.getBack(),
                new ClearWaitFlagAction(this));
            room.openMenu(items, actions, select, back, 2);
        }

    }
}
