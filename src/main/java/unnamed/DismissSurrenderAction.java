/*
 * Does nothing; it backs the blank third entry of the surrender prompt.
 */
package unnamed;

final class DismissSurrenderAction
implements Action {
    DismissSurrenderAction(SurrenderPromptAction prompt) {
    }

    public final void execute() {
    }
}
