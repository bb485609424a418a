/*
 * Does nothing when run; fills the blank third slot of the forfeit prompt.
 */
package unnamed;

final class ForfeitNoopCommand implements Action {
    ForfeitNoopCommand(ForfeitPromptCommand prompt) {
    }

    public final void execute() {
    }
}
