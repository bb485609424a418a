/*
 * A chat-style screen with one centred text field for a player name. Search sends the field's text
 * to the server, and Back returns to the parent screen passed to the constructor. Each input tick
 * updates the panel position before the base class handles keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FriendSearchScreen extends ChatScreen2 {

    TextInputField nameField = new TextInputField("", 20, 0);
    public ChatScreen2 parent;

    public FriendSearchScreen(ChatScreen2 parent) {
        panelX = halfPanelWidth;
        this.parent = parent;
        statusText = "FRIEND SEARCH";
        // Replaces the field created by the initializer; only this second field is added, selected
        // and read by the search action.
        nameField = new TextInputField("", 50, 0);
        // The field is 100 px wide, so starting at centerX - 50 centres it horizontally; it sits
        // at the panel's vertical middle.
        nameField.setBounds(centerX - 50, panelY + ChatScreen2.panelHeight / 2, 100, 24);
        addItem(nameField);
        selectItem(nameField);
        FriendSearchScreen self;
        (self = this).centerOption = new ActionEntry("Search", new FriendSearchAction(self));
        self.leftOption = new ActionEntry(Strings.getBack(), new FriendSearchBackAction(self));
        new PanelFrame(1, 0);
    }

    public final void paint(Graphics graphics) {
        SplashScreen.tileBackground(graphics);
        super.paint(graphics);
    }

    public final void handleInput(boolean[] keys, boolean[] keysHeld, int[] values) {
        // Moves the panel before the base class reads keys, so input is handled at the current
        // position.
        updatePanelX();
        super.handleInput(keys, keysHeld, values);
    }
}
