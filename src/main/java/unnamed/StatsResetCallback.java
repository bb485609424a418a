package unnamed;

/**
 * Callback that closes the modal dialog and returns to the screen the mail form was opened from.
 * Called after sending a mail message.
 */
final class StatsResetCallback implements Action {

    /**
     * This goes back to that screen first, then clears the modal flag.
     */
    public final void execute() {
        MailScreen.returnToOpener();
        ChatScreen2.modalOpen = false;

    }
}
