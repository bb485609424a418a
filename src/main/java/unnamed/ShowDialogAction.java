/*
 * Stores a title and a body, and passes both to ChatScreen2.fetchInBackground on every execute, so
 * one instance can repeat the call.
 */
package unnamed;

final class ShowDialogAction
        implements Action {

    private final String title;
    private final String body;

    ShowDialogAction(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public final void execute() {

        ChatScreen2.fetchInBackground(title, body);
    }
}
