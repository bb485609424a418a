/*
 * Closes the surrender confirmation by clearing the shared modal flag; play continues.
 */
package unnamed;

final class SurrenderNoAction
implements Action {
    SurrenderNoAction(SurrenderPromptAction prompt) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
