/*
 * Cancel choice of the delete prompt; it only clears ChatScreen2.modalOpen.
 */
package unnamed;

final class DeleteCancelAction implements Action{
    DeleteCancelAction(DeleteAction deleteAction) {
    }

    public final void execute(){
        ChatScreen2.modalOpen = false;
    }
}
