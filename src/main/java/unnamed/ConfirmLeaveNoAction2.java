package unnamed;

final class ConfirmLeaveNoAction2 implements Action {
   ConfirmLeaveNoAction2(ConfirmLeaveAction2 confirm) {
   }

   /**
    * Only closes the modal; the match continues unchanged.
    */
   public final void run() {
      GameScreen2.modalOpen = false;
   }
}
