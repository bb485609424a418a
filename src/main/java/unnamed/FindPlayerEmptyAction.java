/*
 * An action whose constructor ignores its screen argument and whose execute does nothing.
 */
package unnamed;

final class FindPlayerEmptyAction implements Action {

    FindPlayerEmptyAction(FindPlayerScreen screen) {
    }

    public final void execute() {
    }
}
