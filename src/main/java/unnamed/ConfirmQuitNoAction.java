/*
 * Answers No to quitting by only clearing the shared modalOpen flag.
 */
package unnamed;

final class ConfirmQuitNoAction implements Action {
   ConfirmQuitNoAction(ConfirmQuitAction confirm) {
   }

   public final void execute() {
      ChatScreen2.modalOpen = false;
   }
}
