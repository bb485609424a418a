/*
 * Checkbox-style label. It draws sprite 96 or 97 chosen by toggleIndex, with the text 15 px to the
 * right. Key 16 flips checked and toggleIndex together, so they keep the pairing they start with,
 * and returns false; any other key returns true. Its width, the text width plus 20, sizes the
 * rounded focus frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ToggleLabel extends Entity {
    private String text;
    public boolean checked;
    public int toggleIndex = 0;

    public ToggleLabel() {
    }

    public ToggleLabel(String text, int x, int y, int height) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.checked = true;
		this.width = TextRenderer.BodyFont.stringWidth(text) + 20;
        this.height = height;
        this.secondaryAction = new ActionEntry(Strings.getSelect(), new NoOpAction(this));
	}

    public final void paint(Graphics g) {
        UiSprites.drawSprite(g, this.toggleIndex + 96, this.x, this.y, 0);
		TextRenderer.BodyFont.drawString(g, this.text, this.x + 15, this.y - 1, 0);
    }

    public final void update() {
    }

    public final boolean onKey(int key) {
		if(key == 16){
            this.checked = !this.checked;
            this.toggleIndex = (this.toggleIndex + 1) % 2;
            return false;
        }
		return true;
	}

	public final void drawFocus( Graphics g ){
		g.setColor(ThemeDraw.getPaletteColor(2));
        ThemeDraw.drawRoundedFrame(g, this.x - 4, this.y - 4, this.width + 2, this.height + 1);
	}

}
