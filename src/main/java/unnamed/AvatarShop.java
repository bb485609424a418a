/*
 * Shows purchasable avatars as a three-column grid of icons in a panel, with the selected item's
 * title, minValue and price drawn beside the panel. The constructor wires the Buy, confirm and
 * Back options, preselects the item whose slot matches the current avatar and calls onEnter to
 * size the grid. paint lays out the cells and stores the visible height in bottomY, which onEnter
 * and updateScroll use for scroll limits. Both buy paths end in buyAvatar, which sends the
 * selected slot.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AvatarShop extends ItemGridScreen {

    private int rowCount;
    private int columnCount;
    private int itemSize = 42;

    public AvatarShop(short currentAvatarId, Vector shopItems) {
        this.subItems = shopItems;
        this.statusText = "AVATAR SHOP";
        this.hintText = "MENU";
        ChatScreen2.menuTextY = 35;
        this.leftOption = new ActionEntry("Buy", new BuyAction2(this));
        this.centerOption = new ActionEntry("", new ConfirmBuyAction(this));
        this.rightOption = new ActionEntry(Strings.getBack(), new ShopExitAction(this));
        // If no item's slot matches, selected keeps its inherited value.
        for (int i = 0; i < this.subItems.size(); i++) {
            if (((ItemInfo) this.subItems.elementAt(i)).slot == currentAvatarId) {
                this.selected = i;
                break;
            }
        }
        // Set before onEnter, which multiplies it into maxScrollY.
        this.frameHeight = 46;
        this.onEnter();
    }

    public final void onEnter() {
        this.columnCount = 3;
        // Ceiling division: 7 items give 2 + 1 = 3 rows, 6 items give 2.
        this.rowCount = this.subItems.size() / 3 + (this.subItems.size() % 3 == 0 ? 0 : 1);
        // E.g. 3 rows with bottomY 100: 138 - 100 + 20 = 58. bottomY is refreshed only by paint,
        // so before the first paint this uses its earlier value.
        this.maxScrollY = this.rowCount * this.frameHeight - this.bottomY + 20;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.scrollY = 0;
    }

    public final void paint(Graphics graphics) {
        SplashScreen.tileBackground(graphics);
        this.drawPanel(graphics);
        if (this.subItems.size() > 0) {
            ItemInfo itemInfo;
            String currencyLabel;
            // Rarity 1 is priced in gold, any other value in coin.
            if ((itemInfo = (ItemInfo) this.subItems.elementAt(this.selected)).rarity == 1) {
                currencyLabel = " gold";
            } else {
                currencyLabel = " coin";
            }
            // Tall screens put title and price on the panel's bottom edge; shorter ones use panelY
            // - 6, which drawStatusText leaves free on those screens.
            if (this.screenHeight >= 284) {
                TextRenderer.BodyFont.draw(graphics,
                        itemInfo.title + " (" + itemInfo.minValue + " ngày)", this.panelX + 4,
                        this.panelY + ChatScreen2.panelHeight - 10, 0);
                TextRenderer.BodyFont.draw(graphics, itemInfo.maxValue + currencyLabel,
                        this.panelX + ChatScreen2.panelWidth - 4, this.panelY + ChatScreen2.panelHeight - 10, 1);
            } else {
                TextRenderer.BodyFont.draw(graphics,
                        itemInfo.title + " (" + itemInfo.minValue + " ngày)", this.panelX + 4,
                        this.panelY - 6, 0);
                TextRenderer.BodyFont.draw(graphics, itemInfo.maxValue + currencyLabel,
                        this.panelX + ChatScreen2.panelWidth - 4, this.panelY - 6, 1);
            }
            // The clip height doubles as bottomY, the visible grid height that onEnter and
            // updateScroll read.
            graphics.setClip(this.panelX, this.panelY + 10, ChatScreen2.panelWidth,
                    this.bottomY = ChatScreen2.panelHeight - 20);
            this.onPaintExtra(graphics);
            this.iconTwo.paint(graphics, this.animY, this.trayY);
            for (int r = 0; r < this.rowCount; r++) {
                for (int c = 0; c < this.columnCount; c++) {
                    int i;
                    if ((i = r * 3 + c) >= this.subItems.size()) {
                        break;
                    }
                    // Column 1 is centred on the panel; columns 0 and 2 sit midway in each half.
                    // With halfPanelWidth 100 and itemSize 42 they land at panelX + 39 and panelX
                    // + 160.
                    int itemX = this.panelX + this.halfPanelWidth;
                    if (c == 0) {
                        itemX = this.panelX + (this.halfPanelWidth - this.itemSize / 2) / 2;
                    }
                    if (c == 2) {
                        itemX = this.panelX + this.halfPanelWidth + (this.halfPanelWidth + this.itemSize / 2) / 2;
                    }
                    int itemY = this.panelY + 2 + this.bottomBarHeight + this.frameHeight * r;
                    if (this.selected == i) {
                        this.animTargetY = itemX;
                        this.trayTargetY = itemY + this.itemSize / 2;
                    }
                    ImageData groupImage;
                    if ((groupImage = ChatScreen2.findGroup((itemInfo = (ItemInfo) this.subItems.elementAt(i)).slot)) != null
                            && groupImage.icon != null) {
                        // Anchor 3 is HCENTER | VCENTER, so the icon is centred on the cell point;
                        // items without a group image or icon are skipped.
                        graphics.drawImage(groupImage.icon, itemX, itemY + this.itemSize / 2, 3);
                    }
                }
            }
        } else {
            TextRenderer.NoteFont.draw(graphics, "No item", this.panelX + this.halfPanelWidth, this.panelY + this.halfPanelHeight, 2);
        }
        super.paint(graphics);
    }

    public final void drawStatusText(Graphics graphics) {
        if (this.screenHeight >= 284 && !this.statusText.equals("")) {
            TextRenderer.BodyFont.draw(graphics, this.statusText, this.panelX + this.halfPanelWidth,
                    this.panelY - 6, 2);
        }
    }

    public final void updateScroll() {
        // Skips scrolling while all rows fit in bottomY.
        if (this.bottomY < (this.subItems.size() / 3 + (this.subItems.size() % 3 == 0 ? 0 : 1)) * this.frameHeight) {
            // Centres the selected row, clamped to 0..maxScrollY: row 2 with bottomY 100 gives 92
            // - 50 + 23 = 65, clamped to 58.
            this.targetY = this.getSelectedRow() * this.frameHeight - this.bottomY / 2
                    + this.frameHeight / 2;
            if (this.targetY < 0) {
                this.targetY = 0;
            }
            if (this.targetY > this.maxScrollY) {
                this.targetY = this.maxScrollY;
            }
        }
    }

    /**
     * Equals selected / 3 for a selected index in range, else -1.
     */
    public final int getSelectedRow() {
        int totalRows = this.subItems.size() / 3 + (this.subItems.size() % 3 == 0 ? 0 : 1);
        int displayRow = 0;
        for (int r = 0; r < totalRows; r++) {
            for (int c = 0; c < 3; c++) {
                if (this.selected == r * 3 + c) {
                    return displayRow;
                }
            }
            displayRow++;
        }
        return -1;
    }

    public final void buyAvatar() {
        // Needs a non-empty list; elementAt throws otherwise.
        ServerRequests.sendShortUpdate((short) ((ItemInfo) this.subItems.elementAt(this.selected)).slot);
    }
}
