/*
 * Short-lived marker drawn at x, y: a signed number with an image (kind 0), a number with an item
 * sprite (kind 1), or plain text (kind 2). Callers tick update and call paint each frame, and both
 * do nothing while delay counts down. After the delay the label rises for its first two aged ticks
 * and then sinks. Once age passes 40 it drops its image and removes itself from
 * GameCanvas.effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class FloatingLabel {    
	public FloatingLabel(int x, int y, int val, int speedi, Image img, int delay) {
		this.age = 0;
		this.text = "";
		this.mode = -1;
		
		this.delay = delay;
		// speedi is narrowed to a byte, so values outside -128..127 wrap.
		this.speed = (byte) speedi;
		this.x = x;
		this.y = y;
		
		// Positive values get a leading plus, negative ones keep the minus from int-to-string
		// conversion, and zero becomes empty text: 5 gives "+5", -3 gives "-3", 0 gives "".
		if(val > 0) {
			this.text = this.text + "+";
		}
		this.text = this.text + val;
		if(val == 0) {
			this.text = "";
		}
		this.image = img;
		this.kind = 0;
		this.mode = -1;
	}
	
	public FloatingLabel(int x, int y, int val, int speedi, PlayerProfile sprite, int delay) {
		this.age = 0;
		this.text = "";
		this.mode = -1;
		
		this.delay = delay;
		this.speed = (byte) speedi;
		this.x = x;
		this.y = y;
		if(val > 0) {
			this.text = this.text + "+";
		}
		this.text = this.text + val;
		if(val == 0) {
			this.text = "";
		}
		this.sprite = sprite;
		this.kind = 1;
		this.mode = -1;
	}

	public FloatingLabel(int x, int y, String text, int speedi, int delay) {
		this.age = 0;
		this.text = "";
		this.mode = -1;
		
		this.delay = delay;
		this.speed = (byte) speedi;
		this.x = x;
		this.y = y;
		this.text = text;
		this.age = 0;
		this.kind = 2;
		// Only this constructor sets mode to 2; the number constructors leave it at -1.
		this.mode = this.kind;
	}

	public final void update() {
		if(this.delay > 0) {
			--this.delay;
			return;
		}
		else {
			++this.age;
			// Removal happens on the tick age reaches 41, yet y is still moved below on that same
			// tick.
			if(this.age > 40) {
				this.image = null;
				GameCanvas.effects.removeElement(this);
			}
			
			// Ages 1 and 2 move up by twice speed, and later ticks move down by speed: with speed
			// 3 and y 100, y goes 94, 88, then 91, 94 and so on.
			if(this.age < 3) {
				this.y += -2*this.speed;
			}
			else {
				this.y += this.speed;
			}
		}
	}

	public final void paint(Graphics graphics) {
		if(this.delay > 0) {
			return;
		}
		else {
			if(this.kind == 2) {
				if(this.mode == 0) {
					TextRenderer.plainFont.drawString(graphics, text, x, y, 2);
					return;
				}
				else {
					TextRenderer.bodyFont.drawString(graphics, text, x, y, 2);
					return;
				}
			}
				// Kind 1 draws the item template picked by the sprite's first spriteIds entry,
				// centred on x, y by subtracting half its region size.
				if(this.kind != 0) {
					RegionSprite template = ((RegionSprite) (MapScreen.itemTemplates.elementAt(sprite.spriteIds[0])));
					template.drawPlain(graphics, this.x - (template.regionWidth >> 1), this.y - (template.regionHeight >> 1), 0);
					return;
				}
				else {
					// Kind 0 draws the text, then the image with its bottom edge centred on x, y.
					// After expiry the image is null and only the text is drawn.
					TextRenderer.smallFont.drawString(graphics, text, x, y, 2);
					
					if (image != null) {
                        graphics.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
						return;
					}
				}
		}
	}

	private int x;
	private int y;
	private byte kind;
	private Image image;
	private PlayerProfile sprite;
	private int age;
	private String text;
	private byte mode;
	private byte speed;
	private int delay;
}
