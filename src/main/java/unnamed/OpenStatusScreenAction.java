/*
 * Opens the inventory for the selected equipment slot. When the slot type is non-zero, it resets
 * the shared inventory list and builds an InventoryScreen for the wearer. It sets static mode 2,
 * category 0 and the wearer's rank, sends the slot type to the server as a byte, and shows the
 * screen. A slot type of 0 does nothing.
 */
package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

final class OpenStatusScreenAction implements Action
{

	private EquipScreen page;

	OpenStatusScreenAction(EquipScreen equipScreen)
	{
		page = equipScreen;
	}

	public final void execute()
	{
		if (page.slotTypes[page.selectedSlot] != 0)
		{
			// items2 is static and shared, so it is emptied before the new screen is built.
			InventoryScreen.items2.removeAllElements();
			InventoryScreen inventory = new InventoryScreen(
					page.wearer,
                    ScreenNavigator.currentScreen);
			InventoryScreen.mode = 2;
			inventory.extraCount = page.wearer.rank;
			inventory.rebuildButtons();
			// Starts the inventory panel at the right edge of the screen.
			inventory.panelX = GameCanvas.screenWidth;
			InventoryScreen.categoryIndex = 0;
			// The byte cast keeps only the low 8 bits of the slot type.
			ServerRequests.sendByteSubmitB((byte)page.slotTypes[page.selectedSlot]);
            ScreenNavigator.instance.showScreen(inventory, true, true);
		}
	}

}
