/*
 * Opens the quit confirmation for the lobby menu's Back item, with Yes, No and blank-labeled
 * entries.
 */
package unnamed;

final class ConfirmQuitAction implements Action {
   ConfirmQuitAction(MenuAction menuAction) {
   }

   public final void execute() {
      ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new ConfirmQuitYesAction(this)), new ActionEntry("No", new ConfirmQuitNoAction(this)), new ActionEntry("", new ConfirmQuitCancelAction(this)));
   }
}
