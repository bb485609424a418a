/*
 * Ready key after results; calls activateMenuItem on the screen kept by the reset command.
 */
package unnamed;

final class ReadyRetryCommand implements Action {
    private ReadyResetCommand resetCommand;

    ReadyRetryCommand(ReadyResetCommand resetCommand) {
        this.resetCommand = resetCommand;
    }

    public final void execute() {
        this.resetCommand.screen.activateMenuItem();
    }
}
