/*
 * Answers No to leaving by only clearing the shared modalOpen flag.
 */
package unnamed;

final class ConfirmLeaveNoAction2 implements Action {
   ConfirmLeaveNoAction2(ConfirmLeaveAction2 confirm) {
   }

   public final void execute() {
      ChatScreen2.modalOpen = false;
   }
}
