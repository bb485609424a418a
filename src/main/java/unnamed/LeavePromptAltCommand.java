/*
 * Opens the quit confirmation shown after the opponent has left, with Yes, No and a blank entry;
 * the screen is not kept.
 */
package unnamed;

final class LeavePromptAltCommand implements Action {
    LeavePromptAltCommand(PlacementScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ForfeitLeaveYesCommand(this)), new ActionEntry("No", new ForfeitLeaveNoCommand(this)), new ActionEntry("", new EmptyCommand(this)));
    }
}
