/*
 * Opens the quit confirmation used after readying, with Yes, No and a blank third entry; the
 * screen argument is not kept.
 */
package unnamed;

final class ForfeitPromptCommand implements Action {
    ForfeitPromptCommand(PlacementScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ForfeitYesCommand(this)), new ActionEntry("No", new ForfeitNoCommand(this)), new ActionEntry("", new ForfeitNoopCommand(this)));
    }
}
