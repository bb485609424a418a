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

    /**
     * lines needs at least two entries: [0] is measured and [1] wrapped to screen width minus 20.
     * The results are not stored.
     */
    public MessageDialog(String[] lines, boolean modal, boolean closable) {
        this.lines = lines;
        TextRenderer.LabelFont.stringWidth(lines[0]);
		TextRenderer.LabelFont.wrapText(lines[1], main.GameCanvas.screenWidth - 20);
    }

    public MessageDialog(String[] lines, boolean modal, boolean closable, Character screen) {
        this.lines = lines;
        this.screen = screen;
        TextRenderer.LabelFont.stringWidth(lines[0]);
		TextRenderer.LabelFont.wrapText(lines[1], main.GameCanvas.screenWidth - 20);
    }

    public MessageDialog(String[] lines, boolean modal, boolean closable, int idx) {
        this.lines = lines;
        TextRenderer.LabelFont.stringWidth(lines[0]);
		TextRenderer.LabelFont.wrapText(lines[1], main.GameCanvas.screenWidth - 20);
    }

    public final void paint(Graphics g) {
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

    public final void drawFocus(Graphics g) {
    }

    public final int getHeight() {
        return this.height;
    }
}
