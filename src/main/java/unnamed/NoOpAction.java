/*
 * Action that does nothing; ToggleLabel attaches it to its Select softkey entry.
 */
package unnamed;

final class NoOpAction implements Action {
    NoOpAction(ToggleLabel label) {
    }

    public final void execute() {
    }
}
