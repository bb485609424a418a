/*
 * Shows store items (mode 0) or reward items (any other mode) as a scrolling three-column icon
 * grid. Below the grid, a box shows the selected item's wrapped text. The constructor copies the
 * given Vector into subItems, picks Buy or Use keys, and runs onEnter and then selectItem, so
 * selectedItem is set before the first paint whenever the list is non-empty. Keys or taps change
 * selected, selectItem refreshes selectedItem, and updateScroll moves the scroll target toward
 * that row. Confirming opens a modal dialog whose OK action calls buy or use, which send the
 * selected item's category to the server.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ItemListScreen extends ItemGridScreen
{
	/**
	 * Item shown in the detail box. It stays null while the list is empty, and paint avoids it by
	 * checking the subItems size first.
	 */
	private ItemInfo selectedItem;
    /**
     * 0 means store and any other value means rewards; it picks the keys, the dialog text and
     * whether the subtitle is drawn.
     */
    private int mode;
    /**
     * Grid rows, computed in onEnter as the item count divided by 3, rounded up.
     */
    private int rowCount;
    private int columnCount;
    /**
     * Icon cell size, used to place icons, the selection target and the left and right columns.
     */
    private int itemHeight;
    
    public ItemListScreen(final Vector vector, final int mode) {
        super();
        this.itemHeight = 42;
        this.mode = mode;
        // subItems is emptied before copying, so the screen holds only the given items.
        this.subItems.removeAllElements();
        for (int i = 0; i < vector.size(); ++i) {
             subItems.addElement(vector.elementAt(i));
        }
        if (mode == 0) {
            this.statusText = "STORE";
            this.centerOption = new ActionEntry("Buy", new ItemOpenAction(this));
            this.rightOption = new ActionEntry(Strings.getBack(), new ShopBackAction(this));
        }
        else {
            this.statusText = "REWARDS";
            this.centerOption = new ActionEntry("Use", new ItemUseOpenAction(this));
            this.rightOption = new ActionEntry(Strings.getBack(), new RewardsBackAction(this));
        }
        // With no items there is no center action, so Buy or Use can't fire on an empty list.
        if (subItems.size() == 0) {
            centerOption = null;
        }
        this.hintText="MENU";
        ChatScreen2.menuTextY = 35;
        this.frameHeight = 46;
        // onEnter sizes the grid and scroll range; selectItem then loads the item at selected and
        // wraps its text.
        this.onEnter();
        selectItem();
    }
    
    public final void onEnter() {
        // The grid area is the panel height less 56 pixels; that lower strip holds the detail box
        // drawn in paint.
        bottomY = ChatScreen2.panelHeight - 56;
        columnCount = 3;        
        // Rounds up: 7 items give 2 full rows plus 1 partial row, so 3 rows.
        this.rowCount = this.subItems.size() / 3 + ((this.subItems.size() % 3 == 0) ? 0 : 1);
        // For example, 3 rows of 46 pixels make 138. With bottomY 150 the result is negative and
        // clamps to 0, so a short list doesn't scroll.
        this.maxScrollY = this.rowCount * this.frameHeight - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }
    
    public final void confirmItem() {        
        if (this.mode == 0) {
            // Store prompt. OK buys, cancel clears the modal flag, and the third entry does
            // nothing.
            ChatScreen2.showConfirm("B\u1ea1n mu\u1ed1n mua v\u1eadt ph\u1ea9m n\u00e0y?", new ActionEntry(Strings.getOk(), new BuyItemAction(this)), new ActionEntry(Strings.getCancel(), new CancelDialogAction(this)), new ActionEntry("", new DismissAction2(this)));
        }
        else {
        	ChatScreen2.showConfirm("B\u1ea1n mu\u1ed1n s\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m n\u00e0y?", new ActionEntry(Strings.getOk(), new UseItemAction2(this)), new ActionEntry(Strings.getCancel(), new CancelUseAction(this)), new ActionEntry("", new NoOpAction11(this)));
        }
    }
    
    public final void paint(final Graphics graphics) {
        SplashScreen.tileBackground(graphics);
        this.drawPanel(graphics);
        graphics.setColor(16777215);
        // White box near the panel bottom that holds the description lines.
        graphics.fillRect(panelX + 10, panelY + ChatScreen2.panelHeight - 46, ChatScreen2.panelWidth - 20, 32);
        if (subItems.size() > 0) {
        	// On screens at least 284 pixels tall, minValue (skipped when -1) and, in store mode,
        	// the subtitle go below the panel. On shorter screens they move above it, to panelY -
        	// 6.
        	if (screenHeight >= 284) {
        		if (selectedItem.minValue != -1) 
        			TextRenderer.BodyFont.drawText(graphics, new StringBuffer(String.valueOf(selectedItem.minValue)).append(" ng\u00e0y").toString(), panelX + 4, panelY + ChatScreen2.panelHeight - 10, 0);        		
        		if (this.mode == 0) 
        			TextRenderer.BodyFont.drawText(graphics, selectedItem.subtitle, panelX + ChatScreen2.panelWidth - 4, panelY + ChatScreen2.panelHeight - 10, 1);
        	}
        	else {
        		if (selectedItem.minValue != -1) 
        			TextRenderer.BodyFont.drawText(graphics, new StringBuffer(String.valueOf(selectedItem.minValue)).append(" ng\u00e0y").toString(), panelX + 4, panelY - 6, 0);        		
        		if (this.mode == 0) 
        			TextRenderer.BodyFont.drawText(graphics, selectedItem.subtitle, panelX + ChatScreen2.panelWidth - 4, panelY - 6, 1);
        	}
            // Description lines start 44 pixels above the panel bottom and are spaced 14 pixels
            // apart.
            int n = panelY + ChatScreen2.panelHeight - 44;
            for (int i = 0; i < selectedItem.lines.length; ++i) {
                TextRenderer.LabelFont.drawText(graphics, selectedItem.lines[i], panelX + 12, n, 0);
                n += 14;
            }
        }
        else {
            TextRenderer.LabelFont.drawText(graphics, "No item", panelX + this.halfPanelWidth, panelY + ChatScreen2.panelHeight - 44, 2);
        }
        // bottomY is reset here each frame, and the clip limits drawing to the grid area starting
        // 10 pixels below the panel top.
        graphics.setClip(this.panelX, this.panelY + 10, ChatScreen2.panelWidth, this.bottomY = ChatScreen2.panelHeight - 56);
        this.onPaintExtra(graphics);
        // Painted before the icons, so icons are drawn over it.
        this.iconTwo.paint(graphics, this.animY, this.trayY);
        for (int j = 0; j < this.rowCount; ++j) {
            for (int k = 0; k < this.columnCount; ++k) {
                // Items fill rows left to right, so index 4 is row 1, column 1.
                final int index = j * 3 + k;
                if (index >= subItems.size()) {
                    break;
                }
                // Column x relative to panelX: the middle column sits at halfPanelWidth, and the
                // outer columns at the midpoints of each half, shifted by half a cell. With
                // halfPanelWidth 100 and cell 42, the columns are at 39, 100 and 160.
                int n = this.panelX + this.halfPanelWidth;
                if (k == 0) {
                    n = this.panelX + (this.halfPanelWidth - this.itemHeight / 2) / 2;
                }
                if (k == 2) {
                    n = this.panelX + this.halfPanelWidth + (this.halfPanelWidth + this.itemHeight / 2) / 2;
                }

                int y = this.panelY + 2 + this.bottomBarHeight + this.frameHeight * j;
                // The selected cell's x goes into animTargetY and its vertical center into
                // trayTargetY.
                if (this.selected == index) {
                    this.animTargetY = n;
                    this.trayTargetY = y + this.itemHeight / 2;
                }
                final ItemInfo item = (ItemInfo) subItems.elementAt(index);
                // Icons are looked up by slot; if no group or icon is found, the cell stays blank.
                ImageData image = ChatScreen2.findGroup(item.slot);
                if (image != null && image.icon != null) {
                    graphics.drawImage(image.icon, n, y + this.itemHeight / 2, 3);
                }
            }
        }
        super.paint(graphics);
    }
    
    public final void drawStatusText(final Graphics g) {    	
        // Status text is drawn only on tall screens, because short screens use that same spot
        // above the panel for item details.
        if (screenHeight >= 284 && !statusText.equals("")) {
            TextRenderer.BodyFont.drawText(g, statusText, panelX + halfPanelWidth, panelY - 6, 2);
        }
    }
    
    
    
    public final void handleInput(boolean[] pressed, boolean[] justPressed, int[] pressedKeys) {
    	ChatScreen2.updateTimeout();
    	// While dragging, the scroll target follows the pointer from where scrolling stood when
    	// the drag began, allowing 30 pixels of overscroll at either end.
    	if (GameCanvas.pointerDown) {
            if (!scrollTracking) {
                scrollStart = scrollY;
                scrollTracking = true;
            }
            targetY = scrollStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (targetY < -30) {
                targetY = -30;
            }
            if (targetY > maxScrollY + 30) {
                targetY = maxScrollY + 30;
            }
        }
        if (GameCanvas.pointerUp) {
            scrollTracking = false;
            int n;
            // Movement under 10 pixels counts as a tap. The first tap on a cell selects it, and a
            // second tap on the selected cell opens the confirm dialog.
            if (Math.abs(n = GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
              	int rowCount = subItems.size() / 3 + ((subItems.size() % 3 == 0) ? 0 : 1);
                for (int i = 0; i < rowCount; ++i) {
                    for (int j = 0; j < 3; ++j) {
                    	int n2 = i * 3 + j;
                        if (n2 >= subItems.size()) {
                            // The last row may be partial: the row ends there.
                            break;
                        }
                        // Cell centers here come from panelWidth/2 and 25. A tap hits when it is
                        // within 27 pixels of the center, 25 below the row top, after scrollY is
                        // added to reach list coordinates.
                        int n3 = panelX + panelWidth / 2;
                        if (j == 0) {
                            n3 = panelX + (panelWidth / 2 - 25) / 2;
                        }
                        if (j == 2) {
                            n3 = panelX + panelWidth / 2 + (panelWidth / 2 + 25) / 2;
                        }
                        int n4 = panelY + 2 + this.bottomBarHeight + frameHeight * i;
                        if (GameCanvas.pointerX > n3 - 27 && GameCanvas.pointerX < n3 + 27 && GameCanvas.pointerY + scrollY > n4 + 25 - 27 && GameCanvas.pointerY + scrollY < n4 + 25 + 27) {
                            if (selected != n2) {
                                selected = n2;
                                selectItem();                                
                            }
                            else {
                                confirmItem();
                            }
                        }
                        // Targets are refreshed for whichever cell is selected after the tap.
                        if (selected == n2) {
                        	animTargetY = n3;
                            trayTargetY = n4 + 25;
                        }
                    }
                }
            }
        }
        // Arrow keys are ignored while a menu or modal is open. Each handled key is cleared in
        // GameCanvas.pressedKeys so it acts only once.
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
            // Keys 14 and 15 step one item back or forward and wrap between the ends, so with 7
            // items, stepping back from 0 gives 6. With an empty list, key 14 sets selected to -1,
            // and selectItem skips since there are no items.
            if (pressed[14]) {
                GameCanvas.pressedKeys[14] = false;
                --selected;
                if (selected < 0) {
                    selected = subItems.size() - 1;
                } 
                updateScroll();
                selectItem();
            }
            else if (pressed[15]) {
                GameCanvas.pressedKeys[15] = false;
                ++selected;
                if (selected >= subItems.size()) {
                    selected = 0;
                }
                updateScroll();
                selectItem();
            }
            else if (pressed[13]) {
                GameCanvas.pressedKeys[13] = false;
                if (selected + 3 <= subItems.size() - 1) {
                    selected += 3;
                } 
                updateScroll();
                selectItem();
            }
            else if (pressed[12]) {
                GameCanvas.pressedKeys[12] = false;
                if (selected - 3 >= 0) {
                    selected -= 3;
                }
                updateScroll();
                selectItem();
            }
        }        
    	updateAnimation();
        // An open modal takes the remaining input, and message updates and onAfterInput are
        // skipped that frame.
        if (ChatScreen2.modalOpen) {
            handleDialogInput(pressed, justPressed);
            return;
        }
        if (ChatScreen2.menuOpen) {
            handleMenuKeys(pressed);
        }
        else {
            handleListKeys(pressed, justPressed, pressedKeys);
        }
        if (ChatScreen2.messageQueue != null && ChatScreen2.messageQueue.size() > 0) {
            updateMessages();
        }
        onAfterInput();
	}
    
    /**
     * Loads the item at selected and wraps its title to the panel width minus 24. The lines are
     * cached on the item, so wrapping happens once per item.
     */
    private void selectItem() {
    	if (subItems.size() > 0) {
            selectedItem = (ItemInfo)subItems.elementAt(selected);
            if (selectedItem.lines == null) {
                selectedItem.lines = TextRenderer.LabelFont.splitText(selectedItem.title, ChatScreen2.panelWidth - 24);
            }
            
        }		
	}
    
    /**
     * Scrolls only when the grid is taller than bottomY, and then centers the selected row. For
     * example, row 4 with frameHeight 46 and bottomY 150 gives 184 - 75 + 23 = 132, which is then
     * clamped to 0..maxScrollY.
     */
    public final void updateScroll() {
       
        if (bottomY < (subItems.size() / 3 + ((subItems.size() % 3 == 0) ? 0 : 1)) * frameHeight) {
            targetY = getSelectedRow() * frameHeight - bottomY / 2 + frameHeight / 2;
            if (targetY < 0) {
                targetY = 0;
            }
            if (targetY > maxScrollY) {
                targetY = maxScrollY;
            }
        }
    }
    
    public final int getSelectedRow() {
        // Finds selected's row (selected / 3) by scanning the grid, and returns -1 when selected
        // lies outside it, for example when it is -1.
        final int n = subItems.size() / 3 + ((subItems.size() % 3 == 0) ? 0 : 1);
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            for (int j = 0; j < 3; ++j) {
                if (selected == i * 3 + j) {
                    return n2;
                }
            }
            ++n2;
        }
        return -1;
    }
    
    /**
     * buy and use differ only in which ServerRequests method receives the selected item's
     * category.
     */
    public final void buy() {
        ServerRequests.sendIntRequest(((ItemInfo)subItems.elementAt(selected)).category);
    }
    
    public final void use() {
        ServerRequests.sendIntRequestB(((ItemInfo)subItems.elementAt(selected)).category);
    }

}
