/*
 * Next option on TipScreen: it asks the screen to move to the following tip.
 */
package unnamed;

final class NextTipAction implements Action {
    private TipScreen owner;

    NextTipAction(TipScreen tipScreen) {
        this.owner = tipScreen;
    }

    public final void execute() {
        this.owner.activateMenuItem();
    }
}
