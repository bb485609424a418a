/*
 * Sets the static ChatScreen2.menuOpen flag to false each time it executes.
 */
package unnamed;

final class ClearKFlagAction
        implements Action {

    ClearKFlagAction(GenderSetup setup) {

    }

    public final void execute() {

        ChatScreen2.menuOpen = false;
    }
}
