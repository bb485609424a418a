/*
 * Does nothing; it backs the blank third entry of the quit prompt.
 */
package unnamed;

final class EmptyAction
implements Action {
    EmptyAction(BackAction4 backAction4) {
    }

    public final void execute() {
    }
}
