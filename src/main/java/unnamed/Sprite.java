/*
 * Base for drawable objects with a position, a touch point and an id; subclasses supply update and
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite {
	public int posX;

	public int posY;
	public abstract void update();
	public abstract void paint(Graphics g);

	public int touchX;

	public int touchY;
	public int id;
}
