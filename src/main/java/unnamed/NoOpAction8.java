/*
 * Does nothing; serves as the empty-labelled third choice of the quit prompt.
 */
package unnamed;

final class NoOpAction8 implements Action
{
    NoOpAction8(final ConfirmLeaveAction3 prompt) {
    }
    
    @Override
    public final void execute() {
    }
}
