/*
 * Base for drawable views: subclasses must paint, may override the empty update, and register adds
 * them to ChatScreen2.cachedViews.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    public abstract void paint(Graphics graphics);

    public void update() {

    }

    public void register() {

        ChatScreen2.cachedViews.addElement(this);
    }
}
