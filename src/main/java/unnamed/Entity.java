/*
 * Base for on-screen items: each carries a bounding box, visibility and focus flags, an optional
 * ChatScreen2 owner and up to two action entries, while subclasses supply key handling, painting
 * and per-frame updates. handleInput and onEvent do nothing by default.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Entity {
   public int x;
   public int y;
   public int offsetX = 0;
   public int offsetY = 0;
   public int width;
   public int height;
   public boolean destroyed = false;
   public boolean visible;
   public boolean selected = false;
   /** False keeps the focus from moving onto this entity. */
   public boolean focusable = true;
   /** Set when a tap lands on the already focused entity. */
   public boolean pressed;
   public ChatScreen2 owner;
   public boolean alive = true;
   public int zOrder = 0;
   public ActionEntry primaryAction;
   public ActionEntry secondaryAction;


   /**
    * False when unattached; otherwise the owner decides whether this entity is its selected one.
    */
   public final boolean checkOwner() {
      return this.owner == null?false:this.owner.isSelected(this);
   }

   /**
    * Copies the owner's scroll position at attach time; later scrolling of the owner does not
    * update these offsets here.
    */
   public final void attachTo(ChatScreen2 owner) {
      this.owner = owner;
      this.offsetX = this.owner.scrollX;
      this.offsetY = this.owner.scrollY;
   }

   public Entity() {
      this.visible = true;
   }

   public void onEvent(int event) {}

   public void setBounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public abstract boolean onKey(int key);

   public abstract void paint(Graphics g);

   public boolean handleInput(boolean[] keys) {
      return false;
   }

   public abstract void update();

   /**
    * Same effect as setBounds but final, so subclass overrides of setBounds are bypassed.
    */
   public final void assignBounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public int getHeight() {
      return this.height;
   }

   /**
    * Returns the assigned value, so the result is always false.
    */
   public final boolean hide() {
      return this.visible = false;
   }

   /**
    * The outline sits one pixel outside the bounds on every side, so it does not cover the
    * entity's own drawing.
    */
   public void drawFocus(Graphics g) {
      g.setColor(16771584);
      g.drawRect(this.x - 1, this.y - 1, this.width + 2, this.height + 2);
   }
}
