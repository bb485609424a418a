package unnamed;

/**
 * Callback that sets the ChatScreen modal open flag to false.
 */
final class FlagResetCallback implements Action { 

    /**
     * The owner argument is ignored; run only clears modalOpen.
     */
    FlagResetCallback(Character owner) {}

    public final void execute() {
        ChatScreen2.modalOpen = false;

    }
}
