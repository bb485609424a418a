/*
 * Invite handler shared by every row of the find-player list. It sends an invitation for the name
 * column of whichever row the screen has selected when it runs.
 */
package unnamed;

final class InviteAction implements Action {

    private FindPlayerScreen screen;
    private final String[][] players;

    InviteAction(FindPlayerScreen screen, String[][] players) {
        this.screen = screen;
        this.players = players;
    }

    public final void execute() {
        // selected must be a valid index into the players array captured at construction, or the
        // access throws.
        ServerRequests.sendInvitation(players[screen.selected][0]);
    }
}
