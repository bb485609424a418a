/*
 * Search softkey handler: sends the current text of the screen's name field to the server as a
 * text request.
 */
package unnamed;

final class FriendSearchAction implements Action {

    private FriendSearchScreen screen;

    FriendSearchAction(FriendSearchScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ServerRequests.sendTextRequest(screen.nameField.getText());
    }
}
