/*
 * Does nothing; it backs the blank third entry of the quit prompt.
 */
package unnamed;

final class DismissBackAction
implements Action {
    DismissBackAction(BackPromptAction backPromptAction) {
    }

    public final void execute() {
    }
}
