package unnamed;

/**
 * Action for the Top Score button; it opens the coming-soon dialog.
 */
final class TopScoreAction implements Action {

    public final void execute() {
        ChatScreen2.showComingSoon();
    }
}
