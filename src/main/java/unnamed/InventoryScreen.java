/*
 * Shows the items in items2 as a grid of 37 px cells, five to a row, either as a shop browsed by
 * category (mode 0) or as the player's inventory (modes 1 and 2). Pointer taps and arrow keys move
 * selectedIndex2; each new selection wraps its description and dresses the panel character with
 * the item as a preview. handleInput runs once per tick: it eases the coin and gem counters, the
 * scroll and the panel slide. paint lays out the same grid and records bottomY and maxScrollY,
 * which the next tick's drag clamp and updateScroll depend on. The static list, selection and mode
 * are shared with the softkey action classes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class InventoryScreen extends ChatScreen2 {

    /**
     * Codes sent with ServerRequests.sendByteSubmit when the left or right arrow cycles
     * categoryIndex in shop mode; paint titles indexes 0 to 4 Clothes, Pants, Hair, Hat and Extra.
     */
    private static byte[] categoryIds = {20, 10, 50, 60, -1};
    /**
     * Index into categoryIds, kept in 0..4 by wrapping in both directions.
     */
    public static byte categoryIndex;
    /**
     * Index into items2 of the highlighted cell. The value -1 means no cell is selected; in shop
     * mode the left and right arrows then change the category instead of the selection.
     */
    public static int selectedIndex2;

    /**
     * Character drawn under the grid; replaceItem swaps the selected item into its layers by slot.
     */
    public static Character panel;
    private int bobA, bobB; // animation of hands
    /**
     * PlayerProfile entries shown in the grid; emptied before each category request or mode
     * switch.
     */
    public static Vector items2 = new Vector();
    public static ChatScreen2 parentScreen;

    // State
    public static byte mode;    // 0 = shop, 1 = inventory, 2 = inventory without delete
    /**
     * Shown as "selected/itemCount" in the top corner in mode 1.
     */
    public int itemCount;       // Inventory item count
    public int extraCount;

    private boolean wasDragging = false;
    /**
     * scrollY captured when a drag begins, so the finger's travel is added to where the content
     * was rather than to the eased position.
     */
    private int dragStartY = 0; // scroll y at drag start

    /**
     * Displayed counters. Each tick they drop by 5 toward AppSettings until they reach it, so 100
     * falling to 80 shows 95, 90, 85, 80. They only count down here; rebuildButtons copies the
     * real values.
     */
    private int coins, gems;
    private String[] descriptionLines; // wrapped description of the selected item

    /**
     * Screen spot of the selected cell, captured by paint only on a frame where refreshTooltip is
     * set.
     */
    private int tooltipX, tooltipY;
    private int tickCount;
    /**
     * Set every 11 ticks and cleared by any pointer or arrow input. The tooltip therefore shows up
     * to 11 ticks after input stops and disappears while the user acts.
     */
    private boolean refreshTooltip = false;

    /**
     * The static fields are overwritten here, so a new instance replaces the previous screen's
     * parent, panel, category and selection. Back returns to the given parent.
     */
    public InventoryScreen(Character panel, ChatScreen2 parent) {
        InventoryScreen.parentScreen = parent;
        InventoryScreen.panel = panel;
        bobB = 50;
        bobA = 50;
        categoryIndex = 0;
        selectedIndex2 = 0;
        this.rightOption = new ActionEntry(Strings.getBack(), new BackAction(this, parent));
    }

    /**
     * Chooses the softkeys for the current mode and snaps the displayed counters to the real coin
     * and gem totals. Mode 2 assigns only the center "Use" entry.
     */
    public final void rebuildButtons() {
        this.gems = AppSettings.gems;
        this.coins = AppSettings.coins;
        switch (mode) {
            case 0: { // Shop
                this.leftOption = new ActionEntry("Buy", new BuyAction(this));
				return;
            } 
			
            case 1: { // Inventory
                this.centerOption = new ActionEntry("Use", new UseItemAction(this));
                this.leftOption = new ActionEntry("Delete", new DeleteAction(this));
				return;
            }
			
            case 2: { // Inventory without delete
                this.centerOption = new ActionEntry("Use", new UseItemAltAction(this));
                break;
            }
				
        }
    }

    /**
     * Hit-tests the pointer in content coordinates. The bottom 30 px are left to the softkeys.
     * Only when the pointer is not down, the top 40 px of each half of the panel act as the left
     * and right arrows. In shop mode these clear the selection and set pressedKeys 14 or 15, which
     * handleInput reads after its pointer checks in the same call, so the category changes in that
     * same tick. In other modes they switch to inventory mode.
     */
    private void handleTap() {
        if (GameCanvas.pointerY > this.screenHeight - 30) {
            return;
        }
        if (!GameCanvas.pointerDown) {
            // Left arrow
            if (GameCanvas.pointerX > this.panelX && GameCanvas.pointerX < GameCanvas.centerX && GameCanvas.pointerY > 0
                    && GameCanvas.pointerY < 40) {
                if (mode != 0) {
                    this.enterInventoryMode();
                } else {
                    selectedIndex2 = -1;
                    GameCanvas.pressedKeys[14] = true;
                    GameCanvas.pointerUp = false;
                }
                return;
            } // Right arrow
            else if (GameCanvas.pointerX > GameCanvas.centerX && GameCanvas.pointerX < this.panelX + ChatScreen2.panelWidth && GameCanvas.pointerY > 0
                    && GameCanvas.pointerY < 40) {
                if (mode != 0) {
                    this.enterInventoryMode();
                } else {
                    selectedIndex2 = -1;
                    GameCanvas.pressedKeys[15] = true;
                    GameCanvas.pointerUp = false;
                }
                return;
            }
        }

        // Grid origin; this layout must match the one in paint.
        int startX = this.panelX + this.halfPanelWidth - 90;
        int startY = this.panelY + 32;

        // Cells are 32 px hit boxes on a 37 px pitch, and scrollY moves the pointer into content
        // space. For example, item 7 lies in row 1, column 2, at startX + 74 and startY + 37.
        for (int x = startX, i = 0; i < items2.size(); ++i) {
            if (GameCanvas.pointerX > x && GameCanvas.pointerX < x + 32 && GameCanvas.pointerY + this.scrollY > startY
                    && GameCanvas.pointerY + this.scrollY < startY + 32) {
                selectedIndex2 = i;
                this.activateMenuItem();
                PlayerProfile t;
				
                if ((t = (PlayerProfile) items2.elementAt(selectedIndex2)) != null) {
                    replaceItem(t);
                }

                return;
            }

            if ((i + 1) % 5 == 0) {
                x = startX;
                startY += 37;
            } else {
                x += 37;
            }
        }

        // A tap that hits no cell clears the selection.
        selectedIndex2 = -1;
    }

    /**
     * Switches modes 0 and 2 to mode 1; in mode 1 it does nothing. The list is emptied to be
     * refilled, the softkeys are rebuilt, the category is reset and the map's current sprite, if
     * any, gets state 0.
     */
    private void enterInventoryMode() {
        if (mode != 1) {
            items2.removeAllElements();
            mode = 1;
            this.rebuildButtons();
            categoryIndex = 0;
            if (MapScreen.currentSprite != null) {
                MapScreen.currentSprite.state = 0;
            }
        }
    }

    /**
     * Wraps the selected item's description to 90 px lines for the tooltip. It returns early with
     * no selection, an empty list or a null description.
     */
    public final void activateMenuItem() {
        if (selectedIndex2 == -1) {
            return;
        }
        if (items2.size() == 0) {
            return;
        }
        PlayerProfile item;
        if( (item = (PlayerProfile) items2.elementAt(selectedIndex2)).description == null )
			return;
		this.descriptionLines = TextRenderer.LabelFont.wrapText(item.description, 90);
    }

    /**
     * Per-tick update in this order: counters, tooltip timer, scroll easing, input (skipped while
     * a modal or menu is open), character frame, panel slide, hand bobbing, then the base class.
     * An arrow press that switches to inventory mode returns early and skips the steps after input
     * for that tick.
     */
    public final void handleInput(boolean[] keyStates, boolean[] keyEvents, int[] keyCodes) {
        if (this.gems > AppSettings.gems) {
            this.gems -= 5;
            if (this.gems <= AppSettings.gems) {
                this.gems = AppSettings.gems;
            }
        }
        if (this.coins > AppSettings.coins) {
            this.coins -= 5;
            if (this.coins <= AppSettings.coins) {
                this.coins = AppSettings.coins;
            }
        }
        ++this.tickCount;
        if (this.tickCount > 10) {
            this.tickCount = 0;
            this.refreshTooltip = true;
        }
        int dy;
        
		// Eases scrollY toward targetY. Four times the gap is added to a 1/16-pixel velocity, the
		// whole pixels are applied and the low 4 bits are kept. From 0 toward 40, the first tick
		// moves 160 >> 4 = 10 px, and the next moves (120 + 0) >> 4 = 7 px and keeps 8.
		if (this.scrollY != this.targetY) {
            dy = this.targetY - this.scrollY;
            this.accelY = dy << 2;
            this.velFracY += this.accelY;
            this.scrollY += this.velFracY >> 4;
            this.velFracY &= 15;
        }

        if (!ChatScreen2.modalOpen && !ChatScreen2.menuOpen) {

            if (GameCanvas.pointerDown) {
                if (!this.wasDragging) {
                    this.dragStartY = this.scrollY;
                    this.wasDragging = true;
                }

                // Dragging up scrolls down. The target may overshoot the content by up to 30 px at
                // either end.
                this.targetY = this.dragStartY + (GameCanvas.pointerStartY - GameCanvas.pointerY);
                if (this.targetY < -30) {
                    this.targetY = -30;
                }

                if (this.targetY > this.maxScrollY + 30) {
                    this.targetY = this.maxScrollY + 30;
                }

                // handleTap also runs on every tick while the pointer is down, so sliding over
                // cells selects them.
                this.handleTap();
				this.refreshTooltip = false;
            }

            if (GameCanvas.pointerUp) {
                this.wasDragging = false;
                // A release counts as a tap only if the pointer moved less than 10 px vertically
                // since the press.
                if (Math.abs(dy = GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                    this.handleTap();
                }
				this.refreshTooltip = false;
            }

            // Left arrow. With no selection it either enters inventory mode or, in the shop, steps
            // back one category with wraparound (0 goes to 4), empties the list and requests the
            // new category. Otherwise the selection moves left and stops at 0.
            if (GameCanvas.pressedKeys[14]) { // left arrow
                if (selectedIndex2 == -1) {
                    if (mode != 0) {
                        this.enterInventoryMode();
                        return;
                    } else {
                        --categoryIndex;
                        if (categoryIndex < 0) {
                            categoryIndex = (byte) (categoryIds.length - 1);
                        }

                        items2.removeAllElements();
                        ServerRequests.sendByteSubmit(categoryIds[categoryIndex]);
                    }
                } else {
                    --selectedIndex2;
                    if (selectedIndex2 < 0) {
                        selectedIndex2 = 0;
                    }

                    this.activateMenuItem();
                    PlayerProfile t;
					
                    if (items2.size() > 0 && (t = (PlayerProfile) items2.elementAt(selectedIndex2)) != null) {
                        replaceItem(t);
                    }

                }
                // clearPressedKeys drops every key pressed this tick, including any injected by
                // handleTap.
                GameCanvas.clearPressedKeys();
                this.updateScroll();
				this.refreshTooltip = false;
            }

            // Right arrow, mirroring the left. The category wraps from 4 to 0, and the selection
            // stops at the last item; with an empty list it becomes -1.
            if (GameCanvas.pressedKeys[15]) { // right arrow
                if (selectedIndex2 == -1) {
                    if (mode != 0) {
                        this.enterInventoryMode();
                        return;
                    } else {
                        ++categoryIndex;
                        if (categoryIndex > categoryIds.length - 1) {
                            categoryIndex = 0;
                        }

                        items2.removeAllElements();
                        ServerRequests.sendByteSubmit(categoryIds[categoryIndex]);
                    }
                } else {
                    ++selectedIndex2;
                    if (selectedIndex2 > items2.size() - 1) {
                        selectedIndex2 = items2.size() - 1;
                    }
					
                    this.activateMenuItem();
                    PlayerProfile t;

					if (items2.size() > 0 && (t = (PlayerProfile) items2.elementAt(selectedIndex2)) != null) {
                        replaceItem(t);
                    }
                }
				
                GameCanvas.clearPressedKeys();
                this.updateScroll();
				this.refreshTooltip = false;
            }

            // Up arrow moves one row, that is 5 items. From the first row the shop drops to -1 so
            // the category arrows get focus, while the inventory stays at 0. The preview is
            // updated only when a whole row is moved.
            if (GameCanvas.pressedKeys[12]) { // up arrow
                if (selectedIndex2 - 5 < 0) {
                    if (mode == 0) {
                        selectedIndex2 = -1;
                    } else {
                        selectedIndex2 = 0;
                    }
                } else {
                    selectedIndex2 -= 5;
                    PlayerProfile t;

					if (items2.size() > 0 && (t = (PlayerProfile) items2.elementAt(selectedIndex2)) != null) {
                        replaceItem(t);
                    }
                }

                this.activateMenuItem();
                this.updateScroll();
                GameCanvas.pressedKeys[12] = false;
                this.refreshTooltip = false;
            }

            // Down arrow moves from -1 to the first item, or down 5 only if an item exists there;
            // otherwise the selection stays.
            if (GameCanvas.pressedKeys[13]) { // down arrow
                if (selectedIndex2 == -1) {
                    selectedIndex2 = 0;
                } else if (selectedIndex2 + 5 < items2.size()) {
                    selectedIndex2 += 5;
                }

				this.activateMenuItem();
                PlayerProfile t;
				
				if (items2.size() > 0 && (t = (PlayerProfile) items2.elementAt(selectedIndex2)) != null) {
                    replaceItem(t);
                }
				
                this.updateScroll();
                GameCanvas.pressedKeys[13] = false;
				this.refreshTooltip = false;
            }

        }
		
        if(panel != null){
            panel.advanceFrame();
		}

        // Slides the panel like the scroll but with a shift of 3, so it covers about half the gap
        // per tick. From 0 toward 100 the first tick moves 400 >> 3 = 50 px.
        if (this.panelX != this.targetPanelX) {
            this.panelDeltaX = this.targetPanelX - this.panelX << 2;
            this.panelVelX += this.panelDeltaX;
            this.panelX += this.panelVelX >> 3;
            this.panelVelX &= 15;
        }

        // Hand bobbing runs only with no selection. bobA steps 49 down to 45 and bobB 51 up to 55,
        // then both snap back to 50. paint subtracts bobA and adds bobB, so both hands slide right
        // together.
        if (selectedIndex2 == -1) {
            --this.bobA;
            if (this.bobA < 45) {
                this.bobA = 50;
            }

            ++this.bobB;
            if (this.bobB > 55) {
                this.bobB = 50;
            }
        }
		
        this.updateAnimation();
		super.handleInput(keyStates, keyEvents, keyCodes);
    }

    /**
     * Previews an item on the panel character. Items with a negative slot are not shown. The first
     * layer with the same slot is removed and the item appended; if no layer matches, the item is
     * simply appended. The layers are then passed through GameUtil.sortByKey. Without a panel
     * nothing changes.
     */
    private static void replaceItem(final PlayerProfile item) {
        byte category;
		if( (category = item.slot) < 0 )
			return;

        boolean found;
        found = false;
        if (panel != null) {
            for (int i = 0; i < panel.layers.size(); ++i) {
                PlayerProfile currentItem;
                if ((currentItem = (PlayerProfile) panel.layers.elementAt(i)).slot == category) {
                    panel.layers.removeElement(currentItem);
                    panel.layers.addElement(item);
                    found = true;
                    break;
                }
            }

            if (!found) {
                panel.layers.addElement(item);
            }

            GameUtil.sortByKey(panel.layers);
            return;
        }
    }

    /**
     * MIDP translate is cumulative, so the current translation is undone first; the grid is then
     * drawn in content coordinates shifted by the scroll.
     */
    public final void onPaintExtra(final Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Centers the selected row when the content is taller than the viewport, clamped to
     * 0..maxScrollY from the last paint. For example, with bottomY 150 and item 12 (row 2), the
     * target is 3*37 - 75 + 10 = 46. The height always counts one row more than size / 5.
     */
    public final void updateScroll() {
        if (selectedIndex2 < 0) {
            return;
        }
        int contentHeight = (items2.size() / 5 + 1) * 37;
        if (this.bottomY < contentHeight) {
            this.targetY = (selectedIndex2 / 5 + 1) * 37 - this.bottomY / 2 + 10;
            if (this.targetY < 0) {
                this.targetY = 0;
            }
            if (this.targetY > this.maxScrollY) {
                this.targetY = this.maxScrollY;
            }
        }
    }

    /**
     * Draws a 100x150 box beside a 32 px cell: to its right, or moved 100 px left if it would pass
     * the screen edge. The box is also raised to end 32 px above the bottom. A price of -1 hides
     * its row, and both prices at 0 or below print "free". On a 240 px screen, x = 200 becomes
     * 100.
     */
    public static void drawTooltip(int x, int y, final Graphics g, final String name, final String[] lines, int coins, int gems, int days) {

        if (x + 32 + 100 > GameCanvas.screenWidth) {
            x -= 100;
        } else {
            x += 32;
        }

        if (y + 150 > GameCanvas.screenHeight - 32) {
            y = GameCanvas.screenHeight - 32 - 150;
        }

        g.setColor(0xa0a1ec);
        g.fillRect(x, y, 100, 150);
        g.setColor(0x323383);
        g.drawRect(x, y, 100, 150);

        x = x + 2;
        y = y + 2;

		TextRenderer.LabelFont.drawString(g, name, x, y, 0);
		
        y += 20;

        if (coins > 0) {
			TextRenderer.LabelFont.drawString(g, new StringBuffer( String.valueOf(coins) ).toString(), x, y, 0);
            GameUtil.goldSprite.drawFrame(0, x + 50, y, 0, g);
            y += 14;
        }

        if (gems > 0) {
			TextRenderer.LabelFont.drawString(g, new StringBuffer( String.valueOf(gems) ).toString(), x, y, 0);
            GameUtil.goldSprite.drawFrame(1, x + 50, y, 0, g);
			y = y + 14;
        }

        if (coins <= 0 && gems <= 0) {
			TextRenderer.LabelFont.drawString(g, "free", x, y, 0);
            GameUtil.goldSprite.drawFrame(0, x + 50, y, 0, g);
			y = y + 14;
        }

        if (days > 0) {
			TextRenderer.LabelFont.drawString(g, new StringBuffer( String.valueOf(days) ).append(" day").toString(), x, y, 0);
			y = y + 14;
        }

        if (lines != null) {
            for (int i = 0; i < lines.length; ++i) {
                TextRenderer.LabelFont.drawString(g, lines[i], x, y, 0);
				y = y + 14;
            }
        }

    }

    /**
     * Paint order: background, title, counter, shop hands, character, totals, clipped grid,
     * tooltip, softkeys, dialog and finally the base class. In mode 2 the title is empty.
     */
    public final void paint(final Graphics g) {
		SplashScreen.tileBackground( g );
		
		String s = "";
		if(mode == 0){
			switch(categoryIndex){
				case 0:
					s = "Clothes";
					break;
				case 1:
					s = "Pants";
					break;
				case 2:
					s = "Hair";
					break;
				case 3:
					s = "Hat";
					break;
				case 4:
					s = "Extra";
					break;
			}
		} else
		if(mode == 1){
			s = "INVENTORY";
		}
        this.drawTitle(g, s);
		
        if (mode == 1) {
			// Shows the zero-based selected index, so it reads -1 when no item is selected.
			TextRenderer.LabelFont.drawString(g, new StringBuffer( String.valueOf(selectedIndex2) ).append("/").append(this.itemCount).toString(), this.layoutX + this.screenWidth - 3, 3, 1);
        }
		
        if (mode == 0) {
            GameUtil.handSprite.drawFrame(1, this.centerX - 27 - this.bobA, 8, 0, g);
            GameUtil.handSprite.drawFrame(2, this.centerX + 15 + this.bobB, 8, 0, g);
        }

        if (panel != null) {
            panel.renderAt(g, this.panelX + this.halfPanelWidth, this.panelY + ChatScreen2.panelHeight - 8);
        }

        TextRenderer.BodyFont.drawString(g, new StringBuffer( String.valueOf(this.coins) ).toString(), this.panelX + ChatScreen2.panelWidth - 20,
                this.panelY + ChatScreen2.panelHeight - 30, 1);
        GameUtil.goldSprite.drawFrame(0, this.panelX + ChatScreen2.panelWidth - 10, this.panelY + ChatScreen2.panelHeight - 25, 0, g);

        TextRenderer.BodyFont.drawString(g, new StringBuffer( String.valueOf(this.gems) ).toString(), this.panelX + ChatScreen2.panelWidth - 20,
                this.panelY + ChatScreen2.panelHeight - 18, 1);
        GameUtil.goldSprite.drawFrame(1, this.panelX + ChatScreen2.panelWidth - 10, this.panelY + ChatScreen2.panelHeight - 13, 0, g);

        // The clip height is stored in bottomY, which the next tick's scroll logic reads.
        g.setClip(this.panelX + 5, this.panelY + 30, ChatScreen2.panelWidth - 10, this.bottomY = ChatScreen2.panelHeight - 90);
        this.onPaintExtra(g);

        // maxScrollY uses the same row count as updateScroll and never goes below 0.
        this.maxScrollY = (items2.size() / 5 + 1) * 37 - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        int startX = this.panelX + this.halfPanelWidth - 90;
        int startY = this.panelY + 32;

        for (int x = startX, i = 0; i < items2.size(); ++i) {
            if (selectedIndex2 == i) {
                // The tooltip anchor is recorded here, before the tooltip is drawn below, so a
                // refresh frame draws the tooltip at the current cell.
                if (this.refreshTooltip) {
                    this.tooltipX = x;
                    this.tooltipY = startY;
                }

                GameUtil.boxSmallSprite.drawFrame(1, x, startY, 0, g);
            } else {
                GameUtil.boxSmallSprite.drawFrame(0, x, startY, 0, g);
            }

            PlayerProfile item;
            if ((item = (PlayerProfile) items2.elementAt(i)).slot >= 0 && item.spriteIds != null) {
                // The icon is the first of the item's spriteIds from MapScreen.itemTemplates. It
                // is centered in the 37 px cell, so a 20 px wide icon sits at x + 8.
                RegionSprite sprite = (RegionSprite) MapScreen.itemTemplates.elementAt(item.spriteIds[0]);
				
				sprite.drawPlain(g, x + (37 - sprite.regionWidth >> 1), startY + (37 - sprite.regionHeight >> 1), 0);
            }

            if ((i + 1) % 5 == 0) {
                x = startX;
                startY += 37;
            } else {
                x += 37;
            }
        }

        ChatScreen2.resetClip(g);
		
        if (selectedIndex2 >= 0 && items2.size() > 0) {
            PlayerProfile selectedItem = (PlayerProfile) items2.elementAt(selectedIndex2);

			// A price type of 0 shows the price as coins; any other type shows it as gems.
			if (this.refreshTooltip) {
                if (selectedItem.priceType == 0) {
                    drawTooltip(this.tooltipX, this.tooltipY, g, selectedItem.name, this.descriptionLines, selectedItem.price, -1, selectedItem.days);
                } else {
                    drawTooltip(this.tooltipX, this.tooltipY, g, selectedItem.name, this.descriptionLines, -1, selectedItem.price, selectedItem.days);
                }
            }
        }

        // While the dialog is visible its own close, send and clear entries replace the screen's
        // softkeys.
        if (DialogController.getInstance().visible) {
            ChatScreen2.drawSoftkeys(g, DialogController.getInstance().closeEntry, DialogController.getInstance().sendEntry, DialogController.getInstance().clearEntry);
        } else {
            this.drawContent(g);
        }

		DialogController.getInstance().paint(g);
		super.paint( g );
    }

}
