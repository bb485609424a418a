/*
 * Closes the confirm dialog by clearing ChatScreen2.modalOpen; the parent argument is ignored.
 */
package unnamed;

final class ConfirmNoAction3 implements Action {

    ConfirmNoAction3(ConfirmBuyAction parent) {
    }

    public final void execute() {
        ChatScreen2.modalOpen = false;
    }
}
