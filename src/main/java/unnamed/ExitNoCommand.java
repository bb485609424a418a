/*
 * Declines the quit prompt by clearing ChatScreen2.modalOpen; nothing is sent.
 */
package unnamed;

final class ExitNoCommand implements Action {
    ExitNoCommand(ExitPromptCommand prompt) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
