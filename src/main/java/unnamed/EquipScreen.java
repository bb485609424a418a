/*
 * Builds a scrollable slot list from a Vector of PlayerProfile entries, storing each one both in
 * slots and in subItems, so that ListScreen's selection and scrolling apply to it. handleInput
 * animates the wearer, then lets ListScreen process the keys and copies the resulting selected
 * index into selectedSlot, which the Remove action reads. paint draws the wearer, then the striped
 * rows and selection tray inside a clip, then the names of slots whose templateId is not -1. The
 * scroll range is fixed once in the constructor from the slot count.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Equipment (packet 90): one row per slot with the item worn there, and the wearer beside them.
 * Select opens the inventory for that slot (OpenStatusScreenAction), Remove takes off the item in
 * it (EquipRemoveAction); the packet 92 handler updates slots while it is open.
 */
public final class EquipScreen extends ListScreen {
    /**
     * These are the same objects in the same order as subItems, so one selected index addresses
     * both.
     */
    public PlayerProfile[] slots;
    /**
     * The byte sent with sendByteSubmitB for each slot; 0 cannot be changed.
     */
    public int[] slotTypes;
    /**
     * This mirrors ListScreen's selected and is refreshed after every handleInput, so it reflects
     * this tick's key presses.
     */
    public int selectedSlot;
    public Character wearer;
    final ChatScreen2 parentScreen;

    /**
     * items must hold only PlayerProfile objects; any other element makes the cast throw
     * ClassCastException.
     */
    public EquipScreen(ChatScreen2 parent, Character wearer, Vector items) {
        this.panelX = this.halfPanelWidth;
        this.statusText = "EQUIPMENT";
        this.hintText = "EQUIPMENT";
        this.parentScreen = parent;
        this.wearer = wearer;
        this.slots = new PlayerProfile[items.size()];
        this.slotTypes = new int[items.size()];
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = (PlayerProfile) items.elementAt(i);
            // The slot values are copied into the int array as they were when the screen was
            // built.
            this.slotTypes[i] = this.slots[i].slot;
            this.subItems.addElement(this.slots[i]);
        }
        this.centerOption = new ActionEntry(Strings.getSelect(), new OpenStatusScreenAction(this));
        this.leftOption = new ActionEntry("Remove", new EquipRemoveAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new EquipBackAction(this));
        this.bottomY = panelHeight - bottomBarHeight - 6;
        // For example, 5 slots of 30 pixels against a bottomY of 120 give 150 - 120 = 30 pixels of
        // scrolling; fewer slots clamp it to 0.
        this.maxScrollY = this.subItems.size() * this.frameHeight - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
        // Closes the wait box that sendRequestNinety opened.
        ChatScreen2.modalOpen = false;
    }

    public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
        if (this.wearer != null) {
            this.wearer.advanceFrame();
        }
        super.handleInput(keyStates, prevKeyStates, pressTimes);
        // This runs after super.handleInput, so a key press that moved the selection is already
        // reflected.
        this.selectedSlot = this.selected;
    }

    public void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        this.drawPanel(g);
        TextRenderer.labelFont.drawString(g, this.statusText, this.panelX + panelWidth - 12, this.panelY + 14, 1);
        if (this.wearer != null) {
            // The wearer is drawn before the clip is narrowed, so it is not cut to the list area.
            this.wearer.renderAt(g, this.panelX + 40, this.panelY + 56);
        }
        this.bottomY = panelHeight - bottomBarHeight - 6;
        g.setClip(this.panelX, this.panelY + bottomBarHeight, panelWidth, this.bottomY);
        this.onPaintExtra(g);
        for (int i = 0; i < this.slots.length; i++) {
            int rowY = this.panelY + bottomBarHeight + i * this.frameHeight;
            if (i % 2 == 0) {
                g.setColor(COLOR_SECONDARY);
            } else {
                g.setColor(COLOR_ACCENT);
            }
            g.fillRect(this.panelX + 10, rowY, panelWidth - 20, this.frameHeight);
            if (this.selected == i) {
                this.trayTargetY = rowY + 2;
            }
        }
        g.setColor(COLOR_PRIMARY);
        g.fillRect(this.panelX + 10, this.trayY, panelWidth - 20, this.frameHeight - 4);
        // templateId -1 marks a slot whose item was taken off.
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i].templateId != -1) {
                TextRenderer.labelFont.drawString(g, this.slots[i].name, this.panelX + 12, this.panelY + bottomBarHeight + i * this.frameHeight + 6, 0);
            }
        }
        super.paint(g);
    }
}
