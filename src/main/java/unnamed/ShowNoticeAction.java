/*
 * Keeps two strings from construction and hands them to ChatScreen2.fetchInBackground each time it
 * executes.
 */
package unnamed;

final class ShowNoticeAction
        implements Action {

    private final String title;
    private final String body;

    ShowNoticeAction(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public final void execute() {

        ChatScreen2.fetchInBackground(title, body);
    }
}
