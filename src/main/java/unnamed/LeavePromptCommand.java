/*
 * Opens the lobby quit confirmation from the Back key set in start3, with Yes, No and a blank
 * entry; the screen is not kept.
 */
package unnamed;

final class LeavePromptCommand implements Action {
    LeavePromptCommand(PlacementScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new LeaveYesCommand(this)), new ActionEntry("No", new LeaveNoCommand(this)), new ActionEntry("", new LeaveNoopCommand(this)));
    }
}
