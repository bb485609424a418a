package unnamed;

/**
 * Ready key after a finished game; it toggles readiness on the screen.
 */
final class ReadyRetryCommand implements Action {
    private ReadyResetCommand readyState;

    ReadyRetryCommand(ReadyResetCommand readyState) {
        this.readyState = readyState;
    }

    public final void execute() {
        ReadyResetCommand command;
        (command = this.readyState).screen.activateMenuItem();
    }
}
