package unnamed;

/**
 * Sends the stored value (the chosen player's id), then clears busy. The room argument is not kept.
 */
final class SelectSlotAction implements Action {
   private final int playerId;

   SelectSlotAction(RoomScreen room, int playerId) {
      this.playerId = playerId;
   }

   public final void execute() {
      ServerRequests.sendInt(this.playerId);
      RoomScreen.busy = false;
   }
}
