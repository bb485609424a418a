/*
 * Does nothing when run; fills the dialog's third option slot.
 */
package unnamed;

final class EmptyAction3 implements Action {

    EmptyAction3(ConfirmBuyAction parent) {
    }

    public final void execute() {
    }
}
