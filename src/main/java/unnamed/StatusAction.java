package unnamed;

/**
 * Center soft key of the status screen. It delegates to toggleLanguage.
 */
final class StatusAction implements Action {
    private StatusScreen screen;

    StatusAction(StatusScreen screen2) {
        this.screen = screen2;
    }

    public final void execute() {
        this.screen.toggleLanguage();
    }
}
