/*
 * Does nothing when run; fills the blank third slot of the quit prompt.
 */
package unnamed;

final class ExitNoopCommand implements Action {
    ExitNoopCommand(ExitPromptCommand prompt) {
    }

    public final void execute() {
    }
}
