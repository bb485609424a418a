/*
 * Static text item. It draws its text in BodyFont at its position plus offset, clipped to exclude
 * the owner's header row when it has an owner. It returns false for every key and reports the font
 * height plus 3 as its height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Entity {
    private String text;

    public TextLabel() {
    }

    public TextLabel(final String text, final int x, final int y) {
        this.x = x;
        this.y = y;
        this.text = text;
    }

    public final void paint(final Graphics g) {
        if(this.owner != null) {
            g.setClip(this.owner.scrollX, this.owner.scrollY + ThemeDraw.rowMargin + 1,
                    main.GameCanvas.screenWidth, main.GameCanvas.screenHeight );
        }

        TextRenderer.BodyFont.drawString(g, this.text, this.x + this.offsetX, this.y + this.offsetY, 0);
    }

    public final void update() {
    }


    public final boolean onKey(int key) {
		return false;
	}

    public final int getHeight() {
        return TextRenderer.BodyFont.getHeight() + 3;
    }
}
