package unnamed;

final class NoOpAction8 implements Action
{
    NoOpAction8(final ConfirmLeaveAction3 confirmLeaveAction3) {
    }
    
    @Override
    public final void execute() {
    }
}
