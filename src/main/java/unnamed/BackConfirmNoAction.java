/*
 * Closes the quit confirmation by clearing the shared modal flag; nothing else changes.
 */
package unnamed;

final class BackConfirmNoAction
implements Action {
    BackConfirmNoAction(BackPromptAction backPromptAction) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
