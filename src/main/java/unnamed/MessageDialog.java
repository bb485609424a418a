package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text message entity whose key 16 runs the attached action.
 */
public final class MessageDialog extends Entity {
    public String[] lines;
    public Action action;
    public SpriteAnimation parentMenu;
    public Character screen;

    /** Width of lines[0], the row's name. */
    public int nameWidth;
    /** lines[1], the row's description, wrapped to the screen width minus 20. */
    public String[] wrapped;

    /**
     * lines needs at least two entries: [0] is measured and [1] wrapped to screen width minus 20.
     */
    public MessageDialog(String[] lines, boolean modal, boolean closable) {
        this.lines = lines;
        this.nameWidth = TextRenderer.LabelFont.stringWidth(lines[0]);
		this.wrapped = TextRenderer.LabelFont.wrapText(lines[1], main.GameCanvas.screenWidth - 20);
    }

    public MessageDialog(String[] lines, boolean modal, boolean closable, Character screen) {
        this.lines = lines;
        this.screen = screen;
        this.nameWidth = TextRenderer.LabelFont.stringWidth(lines[0]);
		this.wrapped = TextRenderer.LabelFont.wrapText(lines[1], main.GameCanvas.screenWidth - 20);
    }

    public MessageDialog(String[] lines, boolean modal, boolean closable, int idx) {
        this.lines = lines;
        this.nameWidth = TextRenderer.LabelFont.stringWidth(lines[0]);
		this.wrapped = TextRenderer.LabelFont.wrapText(lines[1], main.GameCanvas.screenWidth - 20);
    }

    /**
     * The name above its wrapped description. A row with a character is drawn by its list screen.
     */
    public final void paint(Graphics g) {
        if (this.screen != null) {
            return;
        }
        // The selected row keeps the highlight bar that drawFocus has just drawn.
        if (!this.checkOwner()) {
            g.setColor(ChatScreen2.COLOR_SECONDARY);
            g.fillRect(this.x + 10, this.y + 2, this.width - 20, this.height - 4);
        }
        TextRenderer.BodyFont.drawString(g, this.lines[0], this.x + 10, this.y + 5, 0);
        for (int i = 0; i < this.wrapped.length; i++) {
            TextRenderer.LabelFont.drawString(g, this.wrapped[i], this.x + 10, this.y + 20 + i * 15, 0);
        }
    }

    public final void update() {
    }

    public final boolean onKey(int key) {
		// Key 16 runs the action if one is set and returns false. Every other key returns true.
		if(key == 16){
            if(this.action != null){
                this.action.execute();
            }
			
            return false;
        }
		return true;
	}

    /**
     * The list screens' highlight bar behind the selected row.
     */
    public final void drawFocus(Graphics g) {
        if (this.screen != null) {
            return;
        }
        g.setColor(ChatScreen2.COLOR_PRIMARY);
        g.fillRect(this.x + 10, this.y + 2, this.width - 20, this.height - 4);
    }

    public final int getHeight() {
        return this.height;
    }
}
