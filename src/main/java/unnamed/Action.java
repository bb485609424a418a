/*
 * A single-method command interface: execute takes no arguments and returns nothing.
 */
package unnamed;

/** A command run by a menu entry, a soft key or a dialog button. */
public interface Action {
    void execute();
}
