/*
 * Opens the quit question with Yes, No and a blank third entry; Yes sends level choice -1, No
 * closes the modal.
 */
package unnamed;

final class BackAction4
implements Action {
    BackAction4(BattleScreen screen) {
    }

    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmYesAction(this)), new ActionEntry("No", new ConfirmNoAction(this)), new ActionEntry("", new EmptyAction(this)));
    }
}
