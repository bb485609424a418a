/*
 * Does nothing when run; fills the blank third slot of the leave prompt.
 */
package unnamed;

final class LeaveNoopCommand implements Action {
    LeaveNoopCommand(LeavePromptCommand prompt) {
    }

    public final void execute() {
    }
}
