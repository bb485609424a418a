/*
 * Reaches the screen through the stored AcceptResultAction and toggles readiness through
 * activateMenuItem, starting the next match.
 */
package unnamed;

final class ReturnToReadyAction
implements Action {
    private AcceptResultAction acceptAction;

    ReturnToReadyAction(AcceptResultAction acceptAction) {
        this.acceptAction = acceptAction;
    }

    public final void execute() {
        this.acceptAction.screen.activateMenuItem();
    }
}
