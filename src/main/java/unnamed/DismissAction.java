/*
 * Closes the open modal by clearing ChatScreen2.modalOpen; the prompt argument is unused.
 */
package unnamed;

final class DismissAction implements Action
{
    DismissAction(final ConfirmLeaveAction3 prompt) {
    }
    
    @Override
    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
