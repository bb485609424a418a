/*
 * Reads the slot byte of the currently selected row at execute time and passes it to
 * sendByteRequestE; the list itself does not change until the server replies.
 */
package unnamed;

/**
 * Left key of EquipScreen: asks the server to take off the item worn in the selected slot (packet
 * 92, sub 1); the reply (92, kind 1) empties that row while EquipScreen is showing.
 */
final class EquipRemoveAction implements Action {
    private EquipScreen owner;

    EquipRemoveAction(EquipScreen equipScreen) {
        this.owner = equipScreen;
    }

    public final void execute() {
        ServerRequests.sendByteRequestE(this.owner.slots[this.owner.selectedSlot].slot);
    }
}
