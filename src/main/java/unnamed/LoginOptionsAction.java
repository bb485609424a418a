/*
 * Opens the login screen's menu with four labels paired by position with the register,
 * forgotten-password, about and exit actions. MenuDispatchAction2 gets the same array and runs the
 * entry at ChatScreen2.menuSelected, so the labels and actions must stay in the same order. Back
 * closes the menu through ClearFlagAction7.
 */
package unnamed;

final class LoginOptionsAction implements Action
{
    private LoginScreen screen;
    
    LoginOptionsAction(final LoginScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        final String[] labels = { Strings.getRegister(), "Forget Password", "About / Terms Condition", Strings.getExit() };
        final Action registerAction = new OpenLobbyAction2(this);
        final Action forgotAction = new OpenAccountAction(this);
        final Action aboutAction = new OpenSettingsAction(this);
        final Action exit = new ExitAction(this);
        final Action[] menuActions = { registerAction, forgotAction, aboutAction, exit };
        final ActionEntry leftOption = new ActionEntry(Strings.getSelect(), new MenuDispatchAction2(this, menuActions));
        final ActionEntry rightOption = new ActionEntry(Strings.getBack(), new ClearFlagAction7(this));
        this.screen.openMenu(labels, menuActions, leftOption, rightOption, 2);
    }
}
