package unnamed;

/**
 * Opens the owner screen's mood list each time it runs.
 */
final class GameRefreshAction
        implements Action {

    private ChatScreen2 owner;

    GameRefreshAction(ChatScreen2 owner) {
        this.owner = owner;
    }

    public final void execute() {

        owner.openMoodList();
    }
}
