/*
 * Sets the static ChatScreen2.modalOpen flag to false on every execute call.
 */
package unnamed;

final class ClearMessageFlagAction
        implements Action {

    public final void execute() {

        ChatScreen2.modalOpen = false;
    }
}
