/*
 * Opens the in-match surrender confirmation: Yes sends level choice -1, No clears the modal flag,
 * and the blank entry does nothing.
 */
package unnamed;

final class SurrenderPromptAction
implements Action {
    SurrenderPromptAction(BattleScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new SurrenderYesAction(this)), new ActionEntry("No", new SurrenderNoAction(this)), new ActionEntry("", new DismissSurrenderAction(this)));
    }
}
