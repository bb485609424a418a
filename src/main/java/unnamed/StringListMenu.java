/*
 * One-line drop-down field. It draws the current choice in a white box with a side button, and key
 * 16 opens a ChoiceListScreen over its items, passing the current screen, the selected index and
 * itself. The first item added becomes the shown text, and selectItem can change it later.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class StringListMenu extends Entity {
    private Vector items;
    public int selectedIndex;
    private int rowHeight;
    private int visibleRows;
    public String selectedText;

    public StringListMenu(byte style) {
        this.selectedIndex = 0;
        this.selectedText = "";
		this.items = new Vector();
	}

    /**
     * Nothing is drawn while the list is empty. The clip follows the owner's scroll, excluding the
     * header band of rowMargin + 31 px and 20 px at the bottom. The border color follows
     * checkOwner(), and the 15 px strip on the right holds the button sprite.
     */
    public final void paint(Graphics g) {
		if(items.size() > 0){
			g.setClip(this.owner.scrollX, this.owner.scrollY + ThemeDraw.rowMargin + 1 + 30, GameCanvas.screenWidth, GameCanvas.screenHeight - (ThemeDraw.rowMargin) - 30 - 20);

			g.setColor(0xffffff);
			g.fillRect(this.x, this.y, this.width, this.height);
			
			g.setColor(this.checkOwner() ? 0xffea00 : 0x1d3cf0);
			g.drawRect(this.x, this.y, this.width, this.height);

			
			ThemeDraw.drawShadedBox(g, this.x + this.width - 15, this.y + 1, 15, this.height - 2, ThemeDraw.getPaletteColor(0), ThemeDraw.getPaletteColor(0));
			UiSprites.drawSprite(g, 91, this.x + this.width - 7, this.y + this.height / 2, 3);

			TextRenderer.LabelFont.drawString(g, this.selectedText, this.x + 2, this.y + 1, 0);
		}
	}

    public final void update() {
    }

    /**
     * Key 16 pushes the chooser and makes it current; the method returns true for every key.
     */
    public final boolean onKey(int key) {
		if(key == 16){
			ChoiceListScreen chooser = new ChoiceListScreen(this.items, ScreenNavigator.currentScreen, this.selectedIndex, this);
            ScreenNavigator.instance.addScreen(chooser);
			ScreenNavigator.setCurrentScreen(chooser);
        }
		
		return true;
	}

    public StringListMenu() {
        this.selectedIndex = 0;
        this.selectedText = "";
		this.items = new Vector();
	}

   
    /**
     * Widens the field so the longest text plus 25 px for the button fits. rowHeight grows by 20
     * per item up to 60, and visibleRows is capped at 3; five items give 60 and 3.
     */
    public final void addItem(String text) {
		if(this.selectedText.equals("")){
			this.selectedText = text;
		}
		items.addElement(text);
		int w = TextRenderer.LabelFont.stringWidth(text);
	    if(this.width - 25 < w){
			this.width = w + 25;
		}
		this.rowHeight = items.size() * 20;
		this.visibleRows = this.items.size();
		if(this.visibleRows > 3){
			this.visibleRows = 3;
		}
		if(this.rowHeight > 60){
			this.rowHeight = 60;
		}
	}

    /**
     * Keeps half the given width and ignores the height. Calling this after addItem overwrites any
     * width addItem widened, for example 200 becoming 100.
     */
    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width >> 1;
    }

    /**
     * Shows the text and selects its row, so the chooser opens on it. Text not in the list changes
     * nothing.
     */
    public final void selectItem(String text) {
        for(int i = 0; i < this.items.size(); ++i) {
            String item = (String)this.items.elementAt(i);
            if(item.equals(text)) {
                this.selectedText = text;
                this.selectedIndex = i;
            }
        }
    }
}
