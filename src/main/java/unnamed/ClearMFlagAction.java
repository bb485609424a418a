/*
 * Sets the static ChatScreen2.modalOpen flag to false each time it executes.
 */
package unnamed;

final class ClearMFlagAction
        implements Action {

    ClearMFlagAction(ChatScreen2 screen) {

    }

    public final void execute() {

        ChatScreen2.modalOpen = false;
    }
}
