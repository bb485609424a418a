/*
 * Closes the quit confirmation by clearing the shared modal flag; nothing else changes.
 */
package unnamed;

final class ConfirmNoAction
implements Action {
    ConfirmNoAction(BackAction4 backAction4) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
