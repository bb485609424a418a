/*
 * Exit soft key: shows a quit confirm whose Yes sends a level choice of -1, whose No clears the
 * modal flag, and whose blank third entry does nothing.
 */
package unnamed;

final class KickConfirmAction implements Action {
   KickConfirmAction(RoomScreen room) {
   }

   public final void execute() {
      ChatScreen2.showConfirm(Strings.getQuit(),
            new ActionEntry("Yes", new LeaveAction(this)),
            new ActionEntry("No", new ClearMenuFlagAction(this)),
            new ActionEntry("", new NoOpAction6(this)));
   }
}
