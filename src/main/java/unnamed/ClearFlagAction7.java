/*
 * Closes the menu by clearing ChatScreen2.menuOpen; the constructor argument is unused.
 */
package unnamed;

final class ClearFlagAction7 implements Action
{
    ClearFlagAction7(final LoginOptionsAction loginOptionsAction) {
    }
    
    @Override
    public final void execute() {
        ChatScreen2.menuOpen = false;
    }
}
