package unnamed;

/**
 * Sends the stored value (the chosen player's id), then clears busy. The room argument is not kept.
 */
final class SelectSlotAction implements Action {
   private final int slot;

   SelectSlotAction(RoomScreen room, int slot) {
      this.slot = slot;
   }

   public final void execute() {
      ServerRequests.sendInt(this.slot);
      RoomScreen.busy = false;
   }
}
