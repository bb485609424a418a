/*
 * Action that does nothing when run; the blank third entry of LeavePromptAltCommand.
 */
package unnamed;

final class EmptyCommand implements Action {
    EmptyCommand(LeavePromptAltCommand prompt) {
    }

    public final void execute() {
    }
}
