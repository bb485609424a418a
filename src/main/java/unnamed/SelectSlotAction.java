package unnamed;

/**
 * Sends the stored slot value, then clears busy. The room argument is not kept.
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
