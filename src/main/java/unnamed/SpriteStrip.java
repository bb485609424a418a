/*
 * Vertical sprite sheet split into equal frames. The constructor counts frames from the image
 * height and stores each frame's top y. Each draw method copies one frame region out of the sheet
 * and does nothing for indices outside 0..frameCount-1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteStrip {
	public SpriteStrip(Image sheet, int frameW, int frameH) {
		this.image = sheet;
		this.frameWidth = frameW;
		this.frameHeight = frameH;
		this.imageHeight = sheet.getHeight();
		// Integer division drops a partial last frame: a 100 px sheet with 32 px frames gives 3
		// frames at y 0, 32 and 64. A frame height of 0 throws ArithmeticException.
		this.frameCount = this.imageHeight / frameH;
		this.frameOffsets = new int[this.frameCount];
		int i;
		for(i = 0; i < this.frameCount; ++i) {
			this.frameOffsets[i] = i * frameH;
		}
	}

	/**
	 * flip is passed as the drawRegion transform, and anchor 0 means x, y is the top-left corner.
	 */
	public final void drawFrame(int index, int x, int y, int flip, Graphics graphics) {
		if(index >= 0 && index < this.frameCount) {
			graphics.drawRegion(this.image, 0, this.frameOffsets[index], this.frameWidth, this.frameHeight, flip, x, y, 0);
		}
	}

	/**
	 * Draws the frame with no transform, centred on x, y.
	 */
	public final void drawFrameTransformed(int index, int x, int y, int priority, int z, Graphics g) {
		if(index >= 0 && index < this.frameCount) {
			g.drawRegion(this.image, 0, this.frameOffsets[index], this.frameWidth, this.frameHeight, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Draws with transform 0, centred on x, y, exactly like drawFrameTransformed.
	 */
	public final void drawFrameMirrored(int index, int x, int y, int z, Graphics g) {
		if(index >= 0 && index < this.frameCount) {
			g.drawRegion(this.image, 0, this.frameOffsets[index], this.frameWidth, this.frameHeight, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}

	}

	private Image image;
	private int frameWidth;
	private int frameHeight;
	private int imageHeight;
	private int frameCount;
	private int[] frameOffsets;
}
