/*
 * Declines the forfeit prompt by clearing ChatScreen2.modalOpen only.
 */
package unnamed;

final class ForfeitNoCommand implements Action {
    ForfeitNoCommand(ForfeitPromptCommand prompt) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
