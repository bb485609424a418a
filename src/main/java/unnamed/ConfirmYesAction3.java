/*
 * Yes answer of the purchase dialog: reaches the shop screen through the parent ConfirmBuyAction
 * and calls buyAvatar.
 */
package unnamed;

final class ConfirmYesAction3 implements Action {

    private ConfirmBuyAction parent;

    ConfirmYesAction3(ConfirmBuyAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        ConfirmBuyAction parent;
        parent = this.parent;
        parent.screen.buyAvatar();
    }
}
