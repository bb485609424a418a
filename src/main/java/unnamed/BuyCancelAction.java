/*
 * Cancel choice of the buy prompt; it only clears ChatScreen2.modalOpen.
 */
package unnamed;

final class BuyCancelAction implements Action{
    BuyCancelAction(BuyAction buyAction) {
    }

    public final void execute(){
        ChatScreen2.modalOpen = false;
    }
}
