/*
 * Kick entry of the start menu: opens the room's list of other players through the stored
 * start-menu action.
 */
package unnamed;

final class OpenRoomMenuAction implements Action {
   private ShowStartMenuAction menuAction;

   OpenRoomMenuAction(ShowStartMenuAction menuAction) {
      this.menuAction = menuAction;
   }

   public final void execute() {
      this.menuAction.room.showMenu();
   }
}
