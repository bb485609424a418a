/*
 * Opens the quit confirmation with Yes, No and a blank third entry; the screen argument is not
 * kept.
 */
package unnamed;

final class ExitPromptCommand implements Action {
    ExitPromptCommand(PlacementScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ExitYesCommand(this)), new ActionEntry("No", new ExitNoCommand(this)), new ActionEntry("", new ExitNoopCommand(this)));
    }
}
