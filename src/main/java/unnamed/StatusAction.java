/*
 * Centre option on StatusScreen: it runs toggleLanguage, which acts only on the Language row.
 */
package unnamed;

final class StatusAction implements Action {
    private StatusScreen screen;

    StatusAction(StatusScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.toggleLanguage();
    }
}
