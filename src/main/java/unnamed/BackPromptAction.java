/*
 * Opens the pre-match quit confirmation: Yes sends level choice -1, No clears the modal flag, and
 * the blank entry does nothing.
 */
package unnamed;

final class BackPromptAction
implements Action {
    BackPromptAction(BattleScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new BackConfirmYesAction(this)), new ActionEntry("No", new BackConfirmNoAction(this)), new ActionEntry("", new DismissBackAction(this)));
    }
}
