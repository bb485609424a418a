/*
 * Base screen logic shared by many screens: a scrollable list of focusable Entity items with three
 * soft-key actions, a pop-up menu and a modal dialog, plus static helpers for record-store
 * persistence, string splitting, pointer hit tests and a particle effect system. Each tick,
 * handleInput sends input to exactly one layer in priority order: the modal dialog, then the
 * text-entry DialogController, then the open menu, then the item list. paint draws the layers in
 * the matching order, so the topmost layer is drawn last. Menu, dialog and ticker state are static
 * fields, so a dialog opened from any screen is shown and handled by whichever instance is
 * current. The show methods fill that shared dialog state, drawDialog records where the buttons
 * landed, and the pointer handlers test taps against that recorded row, so the dialog must be
 * painted before its buttons respond to taps.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Instances keep their own scroll, focus, soft-key and easing state, while everything declared
 * static below is shared by every screen that uses this class; subclasses hook in through the
 * empty onEnter, onUpdate, onAfterInput, drawBackground, onKey and onEvent methods.
 */
public class ChatScreen2 {
    public static int COLOR_PRIMARY = 9753434;
    public static int COLOR_SECONDARY = 9736852;
    public static int COLOR_ACCENT = 13026246;
    /**
     * True only after showLoading; every other static show method resets it to false, and
     * showWaitWithClose leaves it unchanged. updateTimeout acts only while both this flag and
     * modalOpen are set.
     */
    private static boolean loadingMode = false;
    /**
     * Scroll target; updateScroll and updateAnimation ease scrollX and scrollY toward targetX and
     * targetY rather than jumping.
     */
    public int targetX;
    public int targetY;
    /**
     * Per-step easing amounts derived from the distance to the target, recomputed on every step.
     */
    public int accelX;
    public int accelY;
    /**
     * Fractional remainders of the easing: the low four bits survive between ticks, so slow
     * approaches still creep forward instead of stalling.
     */
    public int velFracX;
    public int velFracY;
    public int scrollX;
    public int scrollY;
    /**
     * Upper bound for scrollY; updateScroll clamps to it, and updateAnimation raises a negative
     * value to 0 when the pointer is up.
     */
    public int maxScrollY;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    /**
     * Entity items in navigation order; their index is what selectedIndex, touch hit tests and key
     * navigation use.
     */
    public Vector items;
    /**
     * Index into items of the focused entity, or -1 when nothing has focus; most list code
     * branches on the -1 case.
     */
    public int selectedIndex;
    /**
     * Screen-level soft keys. A focused item's primaryAction replaces rightOption and its
     * secondaryAction replaces centerOption, both when drawn and when pressed, while leftOption is
     * never overridden.
     */
    public ActionEntry leftOption;
    public ActionEntry rightOption;
    public ActionEntry centerOption;
    public int layoutX;
    public int layoutY;
    /**
     * Static, so one open menu blocks list input on every screen until closeMenu runs.
     */
    public static boolean menuOpen;
    private int menuWidth;
    private int menuHeight;
    private int menuX;
    private int menuY;
    /**
     * Labels of the open menu, parallel to menuActions by index; kept after closeMenu, so onResize
     * can still lay them out.
     */
    private static String[] menuItems;
    private Action[] menuActions;
    /**
     * Highlighted menu row, reset to 0 by closeMenu so each menu opens on its first row.
     */
    public static int menuSelected;
    private ActionEntry menuLeftAction;
    private ActionEntry menuRightAction;
    /**
     * While set, handleInput sends all input to handleDialogInput, and drawContent draws the
     * dialog instead of soft keys.
     */
    public static boolean modalOpen;
    /**
     * The three dialog buttons; when all are null the dialog has no buttons, shows the busy
     * spinner and ignores confirm keys.
     */
    public static ActionEntry dialogLeftOption;
    public static ActionEntry dialogRightOption;
    public static ActionEntry dialogCenterOption;
    public String hintText;
    public String titleText;
    /**
     * X position of the scrolling ticker text; the value screenWidth marks that no message is in
     * progress.
     */
    private static int scrollTextOffset;
    /**
     * First-in first-out queue of ticker messages; updateMessages shows the head and removes it
     * once it has scrolled off.
     */
    public static Vector messageQueue;
    /**
     * When non-empty, drawStatusText draws it as a title across the top, after the items and soft
     * keys and before the menu.
     */
    public String statusText;
    public Vector subItems;
    public int panelX;
    public int panelY;
    public int frameHeight;
    public int bottomY;
    public int bottomBarHeight;
    /**
     * Horizontal easing target for panelX; layoutScreen sets both to the centred position so the
     * panel starts at rest.
     */
    public int targetPanelX;
    public int panelDeltaX;
    public int panelVelX;
    public int halfPanelWidth;
    public int halfPanelHeight;
    /**
     * Static panel size chosen from the screen size by layoutScreen; drawPanel picks the large or
     * small frame images by testing panelWidth against 234.
     */
    public static int panelWidth;
    public static int panelHeight;
    public int listBottomY;
    public int listHeight;
    /**
     * Two more independently eased vertical positions, moved toward their targets by
     * updateAnimation with the same step as panelX.
     */
    public int animY;
    public int animTargetY;
    private int animDeltaY;
    private int animVelY;
    public int trayY;
    public int trayTargetY;
    private int trayDeltaY;
    private int trayVelY;
    public static Vector emoticonGroups;
    /**
     * Body font height plus 6, fixed at class load; layoutAll uses it to size and place the
     * text-entry box.
     */
    public static final int lineOffset;
    /**
     * Three bottom-edge touch points rebuilt by layoutScreen; the static block allocates the array
     * before any constructor runs.
     */
    public static Position[] touchZones;
    public static Vector cachedViews;
    public ActionEntry emoticonTab;
    public ActionEntry vipEmoticonTab;
    /**
     * Busy spinner frame, cycled 0 to 7 by the dialog input handlers whenever the dialog has no
     * buttons.
     */
    private int animFrame;
    /**
     * 0 when the dialog's left button is highlighted, 1 for the right; arrow keys only switch
     * between them when a left button exists.
     */
    private int selectedButton;
    /**
     * Y of the dialog button row as last painted, written by drawDialog and drawDialogLong and
     * read by the pointer hit tests.
     */
    private int buttonRowY;
    /**
     * Wrapped dialog text and the popup's top-left corner, all set together by the show methods.
     */
    private static String[] bodyLines;
    private static int bodyX;
    private static int bodyY;
    /**
     * Countdowns armed by showLoading; updateTimeout steps retryCountdown down while the loading
     * dialog is up.
     */
    public static int timeoutTicks;
    public static int retryCountdown;
    /**
     * Screen y of the first item, captured on the first list tap and then reused; -1 until then.
     */
    private int scrollAnchor;
    /**
     * Y of the first menu row's text band, shared by drawMenu and the menu tap test.
     */
    public static int menuTextY;
    private int pressedKey;
    private static Random random;
    public static int pendingKeyCode;
    private static String currentMessage;

    /**
     * Builds an empty list with nothing focused and lays itself out at once, so GameCanvas must
     * already know the screen size. The static initializer has run by then, so touchZones exists
     * for layoutScreen to fill.
     */
    public ChatScreen2() {
        this.items = new Vector();
        this.selectedIndex = -1;
        this.hintText = "";
        this.titleText = "";
        this.statusText = "";
        this.subItems = new Vector();
        this.listHeight = 128;
        this.scrollAnchor = -1;
        this.pressedKey = 0;
        this.layoutScreen();
        if (this.emoticonTab == null) {
            this.emoticonTab = new ActionEntry("Emoticon", new GenderSetup(this));
        }
        if (this.vipEmoticonTab == null) {
            this.vipEmoticonTab = new ActionEntry("VIP Emoticon", new GameRefreshAction(this));
        }
    }

    /**
     * Sends the mood label, prefixed with "~", through whichever of four screen types is current.
     * The checks are independent, and a current screen of any other type sends nothing. moodIndex
     * must be a valid index into Strings.moodLabels or the array access throws.
     */
    public static void showEmoticon(int moodIndex) {
        if (ScreenNavigator.currentScreen instanceof ChoiceScreen) {
            ((ChoiceScreen)ScreenNavigator.currentScreen).sendMessage("~" + Strings.moodLabels[moodIndex]);
        }
        if (ScreenNavigator.currentScreen instanceof QuizRoom) {
            ((QuizRoom)ScreenNavigator.currentScreen).sendMessage("~" + Strings.moodLabels[moodIndex]);
        }
        if (ScreenNavigator.currentScreen instanceof ChatScreen) {
            ((ChatScreen)ScreenNavigator.currentScreen).sendMessage("~" + Strings.moodLabels[moodIndex]);
        }
        if (ScreenNavigator.currentScreen instanceof BattleScreen) {
            ((BattleScreen)ScreenNavigator.currentScreen).sendMessage("~" + Strings.moodLabels[moodIndex]);
        }
    }

    /**
     * Replaces the current screen directly by assignment instead of going through the navigator's
     * showScreen.
     */
    protected final void openMoodList() {
        main.ScreenNavigator.currentScreen = new ChoiceListScreen(this);
    }

    /**
     * Derives all layout from the current GameCanvas size and must be rerun after the size
     * changes. Worked example, 176 by 208: panelWidth 174 and panelHeight 170, centerX 88, panelX
     * (176 - 174) / 2 = 1, panelY (208 - 170) / 2 - 5 = 14, and listBottomY 208 - 128 - 14 - 25 =
     * 41. panelWidth and panelHeight are static, so the screen laid out last sets them for all.
     */
    public final void layoutScreen() {
        this.screenWidth = main.GameCanvas.screenWidth;
        this.screenHeight = main.GameCanvas.screenHeight;
        // Widths up to 180 get the small panel, wider screens the large one; heights of 284 or
        // more get the tall panel.
        if (this.screenWidth <= 180) {
            panelWidth = 174;
        } else {
            panelWidth = 234;
        }
        if (this.screenHeight >= 284) {
            panelHeight = 254;
        } else {
            panelHeight = 170;
        }
        this.centerX = this.screenWidth >> 1;
        this.centerY = this.screenHeight >> 1;
        this.halfPanelWidth = panelWidth >> 1;
        this.halfPanelHeight = panelHeight >> 1;
        // panelX is set together with its easing target, so the panel does not slide on first
        // paint.
        this.panelX = this.targetPanelX = (this.screenWidth - panelWidth) / 2;
        this.panelY = (this.screenHeight - panelHeight) / 2 - 5;
        this.bottomY = panelHeight - this.bottomBarHeight - 2;
        // The list's bottom offset leaves 40 pixels of space on tall screens and 25 on short ones,
        // below the 128-pixel list.
        if (this.screenHeight >= 284) {
            this.listBottomY = this.screenHeight - this.listHeight - this.panelY - 40;
            int n = this.listBottomY;
        } else {
            this.listBottomY = this.screenHeight - this.listHeight - this.panelY - 25;
            int n = this.listBottomY;
        }
        // The three zones sit 24 pixels above the bottom edge: at the left corner, 20 pixels left
        // of centre, and 40 pixels in from the right edge.
        touchZones[0] = new Position(0, this.screenHeight - 24);
        touchZones[1] = new Position(this.centerX - 20, this.screenHeight - 24);
        touchZones[2] = new Position(this.screenWidth - 40, this.screenHeight - 24);
    }

    /**
     * Re-lays out every shared screen held by GameCanvas after a size change; roomScreen and
     * gameScreen are refreshed through activateMenuItem instead of layoutScreen. The text-entry
     * box is then pinned near the bottom. With screen height 208 and lineOffset 18 it gets y 208 -
     * 18 - 30 = 160 and height 20, and screens under 200 pixels tall move it 10 pixels further
     * down.
     */
    public static void layoutAll() {
        main.GameCanvas.mainMenu.layoutScreen();
        main.GameCanvas.wordBankScreen.layoutScreen();
        main.GameCanvas.mailBoxScreen.layoutScreen();
        main.GameCanvas.gameMenu.layoutScreen();
        main.GameCanvas.roomListScreen.layoutScreen();
        main.GameCanvas.gridScreen.layoutScreen();
        main.GameCanvas.quizRoom.layoutScreen();
        main.GameCanvas.findPlayerScreen.layoutScreen();
        main.GameCanvas.bingoScreen.layoutScreen();
        main.GameCanvas.battleScreen.layoutScreen();
        main.GameCanvas.categoryMenu.layoutScreen();
        main.GameCanvas.battleScreen2.layoutScreen();
        main.GameCanvas.placementScreen.layoutScreen();
        main.GameCanvas.roomScreen.activateMenuItem();
        main.GameCanvas.gameScreen.activateMenuItem();
        DialogController dc = DialogController.getInstance();
        dc.box.x = 2;
        dc.box.y = main.GameCanvas.screenHeight - lineOffset - 30;
        if (main.GameCanvas.screenHeight < 200) {
            dc.box.y = dc.box.y + 10;
        }
        dc.box.width = main.GameCanvas.screenWidth - 4;
        dc.box.height = lineOffset + 2;
    }

    public void onEnter() {
    }

    /**
     * Eases the scroll position toward its target in fixed-point steps. For Y, four times the
     * remaining distance is added to a sixteenths accumulator: target 100 from 0 gives 400, so
     * scrollY moves 25 and keeps remainder 0. The next step has 75 left, gives 300, moves 18 and
     * keeps 12. X uses eight times the distance with a shift of 6. Nothing happens once both axes
     * are at their targets.
     */
    public void updateScroll() {
        if (this.scrollX != this.targetX || this.scrollY != this.targetY) {
            this.accelX = this.targetX - this.scrollX;
            this.accelX <<= 3;
            this.accelY = this.targetY - this.scrollY;
            this.accelY <<= 2;
            this.velFracX += this.accelX;
            this.scrollX += this.velFracX >> 6;
            this.velFracX &= 0xF;
            this.velFracY += this.accelY;
            this.scrollY += this.velFracY >> 4;
            this.velFracY &= 0xF;
            // Taken together, these two checks pin scrollX to 0 after every step.
            if (this.scrollX < 0) {
                this.scrollX = 0;
            }
            if (this.scrollX > 0) {
                this.scrollX = 0;
            }
            // The upper bound is applied before the lower one, so a negative maxScrollY still
            // leaves scrollY at 0.
            if (this.scrollY > this.maxScrollY) {
                this.scrollY = this.maxScrollY;
            }
            if (this.scrollY < 0) {
                this.scrollY = 0;
            }
        }
    }

    /**
     * An empty status string suppresses the title; drawTitle paints the tiled header strip under
     * the text.
     */
    public void drawStatusText(Graphics g) {
        if (!this.statusText.equals("")) {
            this.drawTitle(g, this.statusText);
        }
    }

    /**
     * Translation and clip are reset first because earlier drawing, such as drawLabeledBox or
     * clipped particles, can leave them changed. Layers go background, items, then either the
     * text-entry bar with its own soft keys or the normal bottom content, then the status title,
     * the menu and the mail badge, so each later layer overlaps the earlier ones.
     */
    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawBackground(g);
        this.drawItems(g);
        if (DialogController.getInstance().visible) {
            this.drawBottomBar(g);
            ChatScreen2.drawSoftkeys(g, DialogController.getInstance().closeEntry, DialogController.getInstance().sendEntry, DialogController.getInstance().clearEntry);
        } else {
            this.drawContent(g);
        }
        this.drawStatusText(g);
        if (modalOpen) {
            LayoutHelper.reset();
        }
        if (menuOpen) {
            this.drawMenu(g);
        }
        // The mail badge appears only while MailBoxScreen.mailCount is positive, and it follows
        // the horizontal scroll offset.
        if (MailBoxScreen.mailCount > 0) {
            UiSprites.drawSprite(g, 20, main.GameCanvas.screenWidth - 45 + this.scrollX, 5, 0);
            TextRenderer.BodyFont.drawString(g, new StringBuffer().append(MailBoxScreen.mailCount).toString(), main.GameCanvas.screenWidth - 15 + this.scrollX, 8, 2);
        }
    }

    /**
     * All three labels share one baseline centred in the bottom 24 pixels: screen height 208 and
     * font height 12 give y 208 - 12 - 6 = 190. The left label starts 4 pixels in, the centre one
     * is anchored on centerX, and the right one ends 4 pixels from the edge; a null entry leaves
     * its slot empty.
     */
    public static void drawSoftkeys(Graphics g, ActionEntry left, ActionEntry center, ActionEntry right) {
        if (left != null) {
            TextRenderer.BodyFont.drawString(g, left.label, 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 0);
        }
        if (center != null) {
            TextRenderer.BodyFont.drawString(g, center.label, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 2);
        }
        if (right != null) {
            TextRenderer.BodyFont.drawString(g, right.label, main.GameCanvas.screenWidth - 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 1);
        }
    }

    protected void drawBackground(Graphics g) {
    }

    /**
     * Paints only items near the visible window, and draws the focus highlight before the item
     * itself so the item sits on top of it.
     */
    public final void drawItems(Graphics g) {
        if (this.items == null) {
            return;
        }
        int itemCount = this.items.size();
        for (int i = 0; i < itemCount; ++i) {
            Entity item = (Entity)this.items.elementAt(i);
            // only items inside the visible scroll window are painted
            if (item.y + item.getHeight() >= this.scrollY - 10 && item.y <= this.scrollY + main.GameCanvas.screenHeight - ThemeDraw.rowMargin) {
                if (i == this.selectedIndex) {
                    item.drawFocus(g);
                }
                item.paint(g);
            }
        }
    }

    /**
     * The background box is drawn even with no items. Each row is 40 pixels tall, and the
     * highlight is a 38-pixel band at menuY + menuSelected * 40 + 2, so row 2 is highlighted from
     * menuY + 82.
     */
    protected final void drawMenu(Graphics g) {
        g.setColor(16772505);
        g.fillRect(this.menuX, this.menuY, this.menuWidth, this.menuHeight - 1);
        g.setColor(0);
        g.drawRect(this.menuX, this.menuY, this.menuWidth, this.menuHeight - 1);
        if (menuItems == null) {
            return;
        }
        g.setColor(10092532);
        g.fillRect(this.menuX + 2, this.menuY + menuSelected * 40 + 2, this.menuWidth - 4, 38);
        g.setColor(28671);
        g.drawRect(this.menuX + 2, this.menuY + menuSelected * 40 + 2, this.menuWidth - 4, 38);
        for (int i = 0; i < menuItems.length; ++i) {
            // Row text is placed at menuTextY + i * 40 + 7, independent of menuY, so layoutMenu
            // must have set menuTextY first.
            TextRenderer.LabelFont.drawString(g, menuItems[i], this.menuX + 5, menuTextY + i * 40 - 3 + 10, 0);
        }
    }

    /**
     * Draws a framed panel. The middle is filled in one colour and then overpainted 1 pixel
     * narrower on each side, leaving thin side borders, and the 20-pixel top and bottom images cap
     * it. The large images are used only when panelWidth is exactly 234.
     */
    public final void drawPanel(Graphics g) {
        g.setColor(9944529);
        g.fillRect(this.panelX, this.panelY + 20, panelWidth, panelHeight - 40);
        g.setColor(15331828);
        g.fillRect(this.panelX + 1, this.panelY + 20, panelWidth - 2, panelHeight - 40);
        if (panelWidth == 234) {
            g.drawImage(GameUtil.topBigImage, this.panelX, this.panelY, 0);
            g.drawImage(GameUtil.botBigImage, this.panelX, this.panelY + panelHeight - 20, 0);
        } else {
            g.drawImage(GameUtil.topSmImage, this.panelX, this.panelY, 0);
            g.drawImage(GameUtil.botSmImage, this.panelX, this.panelY + panelHeight - 20, 0);
        }
    }

    public void drawBottomBar(Graphics g) {
        g.drawImage(GameUtil.bar2Image, 0, this.screenHeight - 21, 0);
    }

    /**
     * Chooses what fills the soft-key row. A modal dialog takes over entirely, and an open menu
     * shows only its own left and right labels. Otherwise a focused item's primary and secondary
     * actions replace the screen's right and centre labels, and the left label always comes from
     * leftOption.
     */
    protected void drawContent(Graphics g) {
        this.drawBottomBar(g);
        Entity focused = null;
        if (modalOpen) {
            this.drawDialog(g);
            return;
        }
        if (menuOpen) {
            if (this.menuLeftAction != null) {
                TextRenderer.BodyFont.drawString(g, this.menuLeftAction.label, 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 0);
            }
            if (this.menuRightAction != null) {
                TextRenderer.BodyFont.drawString(g, this.menuRightAction.label, main.GameCanvas.screenWidth - 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 1);
            }
            return;
        }
        if (this.selectedIndex != -1) {
            focused = (Entity)this.items.elementAt(this.selectedIndex);
        }
        if (focused != null) {
            if (focused.primaryAction != null && !menuOpen) {
                TextRenderer.BodyFont.drawString(g, focused.primaryAction.label, main.GameCanvas.screenWidth - 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 1);
            } else {
                this.drawRightOption(g);
            }
            if (focused.secondaryAction != null && !menuOpen) {
                TextRenderer.BodyFont.drawString(g, focused.secondaryAction.label, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 2);
            } else {
                this.drawCenterOption(g);
            }
            this.drawLeftOption(g);
        } else {
            this.drawRightOption(g);
            this.drawCenterOption(g);
            this.drawLeftOption(g);
        }
    }

    private void drawRightOption(Graphics g) {
        if (this.rightOption != null) {
            TextRenderer.BodyFont.drawString(g, this.rightOption.label, main.GameCanvas.screenWidth - 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 1);
        }
    }

    private void drawLeftOption(Graphics g) {
        if (this.leftOption != null) {
            TextRenderer.BodyFont.drawString(g, this.leftOption.label, 4, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 0);
        }
    }

    private void drawCenterOption(Graphics g) {
        if (this.centerOption != null) {
            TextRenderer.BodyFont.drawString(g, this.centerOption.label, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 12 - (TextRenderer.BodyFont.getHeight() >> 1), 2);
        }
    }

    /**
     * Stacks the popup from 20-pixel image strips: the top at bodyY, one middle strip per text
     * line, one more middle strip that holds the buttons, then the bottom. With two lines and
     * bodyY 54, the strips sit at 54, 74, 94, 114 and 134, and the buttons are drawn at y 120.
     * Button sprites start 17, 53 and 89 pixels from bodyX, with labels centred 27 pixels further
     * right.
     */
    public void drawDialog(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        int y = bodyY;
        g.drawImage(GameUtil.popupTopImage, bodyX, y, 0);
        if (bodyLines != null) {
            for (int i = 0; i < bodyLines.length; ++i) {
                // y is advanced before use, so the first line shares its row with the first middle
                // strip, 20 pixels below the top.
                g.drawImage(GameUtil.popupMidImage, bodyX, y += 20, 0);
                TextRenderer.LabelFont.drawString(g, bodyLines[i], bodyX + 80, y, 2);
            }
        }
        g.drawImage(GameUtil.popupMidImage, bodyX, y += 20, 0);
        g.drawImage(GameUtil.popupBotImage, bodyX, y + 20, 0);
        // A left button and a centre button never appear together here; when left exists the
        // centre entry is not drawn, though the centre key still runs it in the input handlers.
        // Frame 1 marks the highlighted button, and the centre button always uses it.
        if (dialogLeftOption != null) {
            this.buttonRowY = y + 6;
            if (this.selectedButton == 0) {
                GameUtil.buttonSprite.drawFrame(1, bodyX + 17, y + 6, 0, g);
            } else {
                GameUtil.buttonSprite.drawFrame(0, bodyX + 17, y + 6, 0, g);
            }
            TextRenderer.BodyFont.drawString(g, dialogLeftOption.label, bodyX + 17 + 27, y + 8, 2);
        } else if (dialogCenterOption != null) {
            this.buttonRowY = y + 6;
            GameUtil.buttonSprite.drawFrame(1, bodyX + 53, y + 6, 0, g);
            TextRenderer.BodyFont.drawString(g, dialogCenterOption.label, bodyX + 53 + 27, y + 8, 2);
        }
        // The right button is drawn whenever it exists, in either layout, and buttonRowY is
        // written only by the left or centre branches.
        if (dialogRightOption != null) {
            if (this.selectedButton == 1) {
                GameUtil.buttonSprite.drawFrame(1, bodyX + 89, y + 6, 0, g);
            } else {
                GameUtil.buttonSprite.drawFrame(0, bodyX + 89, y + 6, 0, g);
            }
            TextRenderer.BodyFont.drawString(g, dialogRightOption.label, bodyX + 89 + 27, y + 8, 2);
        }
        // With no buttons at all, the spinner frame stands in for them so the dialog reads as
        // busy.
        if (dialogLeftOption == null && dialogCenterOption == null && dialogRightOption == null) {
            GameUtil.busySprite.drawFrame(this.animFrame, bodyX + 72, y + 6, 0, g);
        }
    }

    /**
     * Dialog input variant that also accepts taps on a second-row centre button placed 32 pixels
     * below the main row, matching drawDialogLong. At most one of the left, right or centre keys
     * is handled per call, in that priority. Each flag is cleared even when its option is null, so
     * a press is never acted on twice.
     */
    public final void handleDialogKeys(boolean[] keys) {
        if (dialogLeftOption == null && dialogCenterOption == null && dialogRightOption == null) {
            ++this.animFrame;
            if (this.animFrame > 7) {
                this.animFrame = 0;
            }
        }
        if (keys[17]) {
            if (dialogLeftOption != null) {
                dialogLeftOption.handler.execute();
            }
            keys[17] = false;
        } else if (keys[18]) {
            if (dialogRightOption != null) {
                dialogRightOption.handler.execute();
            }
            keys[18] = false;
        } else if (keys[16]) {
            if (dialogCenterOption != null) {
                dialogCenterOption.handler.execute();
            }
            keys[16] = false;
        }
        // The arrow keys only toggle selectedButton between left and right, and only when a left
        // button exists.
        if (keys[14]) {
            if (dialogLeftOption != null && this.selectedButton == 1) {
                this.selectedButton = 0;
            }
            keys[14] = false;
        } else if (keys[15]) {
            if (dialogLeftOption != null && this.selectedButton == 0) {
                this.selectedButton = 1;
            }
            keys[15] = false;
        }
        int row = this.buttonRowY;
        // A pointer gesture counts as a tap only if it moved less than 10 pixels vertically from
        // where it started. On press, a hit button becomes highlighted; on release it runs, and
        // pointerUp is cleared so the same release is not handled again further down.
        if (GameCanvas.pointerUp || GameCanvas.pointerDown) {
            int dy = GameCanvas.pointerStartY - GameCanvas.pointerY;
            if (Math.abs(dy) < 10) {
                if (dialogLeftOption != null) {
                    // Each button's hit box is 55 by 22 pixels, starting just past its sprite's
                    // left edge on buttonRowY.
                    if (GameCanvas.pointerX > bodyX + 17 && GameCanvas.pointerX < bodyX + 17 + 55 && GameCanvas.pointerY > this.buttonRowY && GameCanvas.pointerY < this.buttonRowY + 22) {
                        if (GameCanvas.pointerUp) {
                            dialogLeftOption.handler.execute();
                            GameCanvas.pointerUp = false;
                        } else {
                            this.selectedButton = 0;
                        }
                    }
                    // Second-row centre button, tested from 32 to 55 pixels below buttonRowY; it
                    // only acts on release and never changes selectedButton.
                    if (dialogCenterOption != null && GameCanvas.pointerX > bodyX + 53 && GameCanvas.pointerX < bodyX + 53 + 55 && GameCanvas.pointerY > this.buttonRowY + 32 && GameCanvas.pointerY < this.buttonRowY + 32 + 23) {
                        if (dialogCenterOption != null && GameCanvas.pointerUp) {
                            dialogCenterOption.handler.execute();
                            GameCanvas.pointerUp = false;
                        }
                    }
                } else if (GameCanvas.pointerX > bodyX + 53 && GameCanvas.pointerX < bodyX + 53 + 55 && GameCanvas.pointerY > this.buttonRowY && GameCanvas.pointerY < this.buttonRowY + 22) {
                    if (dialogCenterOption != null && GameCanvas.pointerUp) {
                        dialogCenterOption.handler.execute();
                        GameCanvas.pointerUp = false;
                    }
                }
                // The right button is tested in every layout, independently of the left and centre
                // checks.
                if (GameCanvas.pointerX > bodyX + 89 && GameCanvas.pointerX < bodyX + 89 + 55 && GameCanvas.pointerY > this.buttonRowY && GameCanvas.pointerY < this.buttonRowY + 22) {
                    if (dialogRightOption != null) {
                        if (GameCanvas.pointerUp) {
                            dialogRightOption.handler.execute();
                            GameCanvas.pointerUp = false;
                        } else {
                            this.selectedButton = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like drawDialog but adds two blank rows under the text, and moves the button row up 40
     * pixels into the first of them so a centre button can sit a row lower. With one text line and
     * bodyY 50: text at 70, blank rows at 90 and 110, button strip at 130, bottom at 150; buttons
     * at 96 and the centre button at 128.
     */
    public final void drawDialogLong(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        int y = bodyY;
        g.drawImage(GameUtil.popupTopImage, bodyX, y, 0);
        if (bodyLines != null) {
            for (int i = 0; i < bodyLines.length + 2; ++i) {
                g.drawImage(GameUtil.popupMidImage, bodyX, y += 20, 0);
                // The two extra iterations only extend the background.
                if (i >= bodyLines.length) continue;
                TextRenderer.LabelFont.drawString(g, bodyLines[i], bodyX + 80, y, 2);
            }
        }
        g.drawImage(GameUtil.popupMidImage, bodyX, y += 20, 0);
        g.drawImage(GameUtil.popupBotImage, bodyX, y + 20, 0);
        y -= 40;
        if (dialogLeftOption != null) {
            this.buttonRowY = y + 6;
            if (this.selectedButton == 0) {
                GameUtil.buttonSprite.drawFrame(1, bodyX + 17, y + 6, 0, g);
            } else {
                GameUtil.buttonSprite.drawFrame(0, bodyX + 17, y + 6, 0, g);
            }
            TextRenderer.BodyFont.drawString(g, dialogLeftOption.label, bodyX + 17 + 27, y + 8, 2);
            // Here the centre button can appear together with the left one, on its own row 32
            // pixels below.
            if (dialogCenterOption != null) {
                this.buttonRowY = y + 6;
                GameUtil.buttonSprite.drawFrame(1, bodyX + 53, y + 38, 0, g);
                TextRenderer.BodyFont.drawString(g, dialogCenterOption.label, bodyX + 53 + 27, y + 40, 2);
            }
        } else if (dialogCenterOption != null) {
            this.buttonRowY = y + 6;
            GameUtil.buttonSprite.drawFrame(1, bodyX + 53, y + 6, 0, g);
            TextRenderer.BodyFont.drawString(g, dialogCenterOption.label, bodyX + 53 + 27, y + 8, 2);
        }
        if (dialogRightOption != null) {
            if (this.selectedButton == 1) {
                GameUtil.buttonSprite.drawFrame(1, bodyX + 89, y + 6, 0, g);
            } else {
                GameUtil.buttonSprite.drawFrame(0, bodyX + 89, y + 6, 0, g);
            }
            TextRenderer.BodyFont.drawString(g, dialogRightOption.label, bodyX + 89 + 27, y + 8, 2);
        }
        if (dialogLeftOption == null && dialogCenterOption == null && dialogRightOption == null) {
            GameUtil.busySprite.drawFrame(this.animFrame, bodyX + 72, y + 6, 0, g);
        }
    }

    /**
     * Sets the back-reference before adding; insertion order fixes the item's index and its place
     * in key navigation.
     */
    public final void addItem(Entity item) {
        item.owner = this;
        this.items.addElement(item);
    }

    /**
     * Compares the focused entry with equals, so the result is false whenever nothing is focused.
     */
    public final boolean isSelected(Entity item) {
        Entity check;
        if (this.selectedIndex != -1 && (check = (Entity)this.items.elementAt(this.selectedIndex)).equals(item)) {
            return true;
        }
        return false;
    }

    /**
     * Moves focus to the first entry equal to target whose visible flag is set, using the same
     * handover as key navigation: the old focus gets visible set back to true, and the new one's
     * hide() is called. Returns false, leaving focus unchanged, when no such entry exists or items
     * is null; a null target throws when compared.
     */
    public final boolean selectItem(Entity target) {
        if (this.items == null) {
            return false;
        }
        int size = this.items.size();
        for (int i = 0; i < size; ++i) {
            if (!target.equals((Entity)this.items.elementAt(i)) || !target.visible) continue;
            if (this.selectedIndex != -1) {
                Entity prev = (Entity)this.items.elementAt(this.selectedIndex);
                prev.visible = true;
            }
            this.selectedIndex = i;
            ((Entity)this.items.elementAt(this.selectedIndex)).hide();
            return true;
        }
        return false;
    }

    /**
     * The arrays become the shared menu state. menuItems must not be null, and menuActions needs
     * an entry for every row that can be activated. Height is 41 pixels per row, so three rows
     * give 123. align 0 places the menu at the left edge, 1 at the right, and any other value
     * centres it.
     */
    public final void openMenu(String[] menuItems, Action[] actions, ActionEntry menuLeftAction, ActionEntry menuRightAction, int align) {
        menuOpen = true;
        ChatScreen2.menuItems = menuItems;
        this.menuHeight = menuItems.length * 41;
        this.layoutMenu(align, menuItems);
        this.menuActions = actions;
        this.menuLeftAction = menuLeftAction;
        this.menuRightAction = menuRightAction;
    }

    /**
     * Width is the widest label plus 20 but never less than half the screen width, except that a
     * left-aligned menu uses the raw label width plus another 20. On a 240 by 208 screen with
     * three labels, the widest 130 pixels: width 150, a right menu at x 240 - 150 - 1 = 89, and
     * menuY 208 - 21 - 123 = 64, so the menu rests on the 21-pixel bottom bar. menuTextY is then
     * 64 + 61 - 60 + 4 = 69.
     */
    private void layoutMenu(int align, String[] menuItems) {
        int maxWidth = main.GameCanvas.centerX;
        int width = 0;
        for (int i = 0; i < menuItems.length; ++i) {
            width = Math.max(width, TextRenderer.BodyFont.getWidth(menuItems[i]) + 20);
            if (width <= maxWidth) continue;
            maxWidth = width;
        }
        this.menuWidth = maxWidth;
        if (align == 0) {
            this.menuX = 0;
            this.menuWidth = width + 20;
        } else if (align == 1) {
            this.menuX = main.GameCanvas.screenWidth - maxWidth - 1;
        } else {
            this.menuX = main.GameCanvas.centerX - maxWidth / 2;
        }
        this.menuY = main.GameCanvas.screenHeight - 21 - this.menuHeight;
        menuTextY = this.menuY + this.menuHeight / 2 - menuItems.length * 40 / 2 + 4;
    }

    /**
     * A menu not at the left edge is re-laid out right-aligned; a left-aligned menu keeps its
     * position.
     */
    public void onResize(int width, int height) {
        if (this.menuX != 0) {
            this.layoutMenu(1, menuItems);
        }
    }

    /**
     * Leaves menuItems in place; only the selection, the actions and the menu soft keys are
     * cleared.
     */
    public final void closeMenu() {
        menuOpen = false;
        menuSelected = 0;
        this.menuActions = null;
        this.menuRightAction = null;
        this.menuLeftAction = null;
    }

    /**
     * Runs the highlighted row's action, if any, and closes the menu. The exception is a current
     * screen that is a busy RoomScreen: there the menu stays open with its first row highlighted.
     * menuActions must have an entry at menuSelected.
     */
    private void activateMenuItem() {
        if (this.menuActions != null && this.menuActions[menuSelected] != null) {
            this.menuActions[menuSelected].execute();
        }
        if (ScreenNavigator.currentScreen instanceof RoomScreen && RoomScreen.busy) {
            menuSelected = 0;
            return;
        }
        if (ScreenNavigator.currentScreen instanceof ChatScreen) {
        }
        this.closeMenu();
    }

    /**
     * Routes one tick of input to a single layer. The modal dialog returns early and skips the
     * ticker and onAfterInput. A visible DialogController maps the centre, left and right keys to
     * its send, close and clear entries, and its pressed flags are not cleared. Otherwise onUpdate
     * runs, and then the open menu or the item list gets the keys.
     */
    public void handleInput(boolean[] pressed, boolean[] held, int[] keyCodes) {
        if (modalOpen) {
            this.handleDialogInput(pressed, held);
            return;
        }
        if (DialogController.getInstance().visible) {
            if (pressed[16]) {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().sendEntry.handler.execute();
                } else if (this.centerOption != null && this.centerOption.handler != null) {
                    this.centerOption.handler.execute();
                } else if (this.leftOption != null && this.leftOption.handler != null) {
                    this.leftOption.handler.execute();
                }
            }
            if (pressed[17]) {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().closeEntry.handler.execute();
                } else if (this.leftOption != null && this.leftOption.handler != null) {
                    this.leftOption.handler.execute();
                }
            }
            if (pressed[18]) {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().clearEntry.handler.execute();
                } else if (this.rightOption != null && this.rightOption.handler != null) {
                    this.rightOption.handler.execute();
                }
            }
        } else {
            this.onUpdate();
            if (menuOpen) {
                this.handleMenuKeys(pressed);
            } else if (!DialogController.getInstance().visible) {
                this.handleListKeys(pressed, held, keyCodes);
            }
        }
        // The ticker only advances while messages are queued; an empty queue leaves
        // scrollTextOffset where it was.
        if (messageQueue != null && messageQueue.size() > 0) {
            this.updateMessages();
        }
        this.onAfterInput();
    }

    public void onUpdate() {
    }

    /**
     * Runs the ticker as a small state machine. At offset screenWidth it takes the head message
     * and steps to screenWidth - 1 to mark it as started. Afterwards it moves 5 pixels left per
     * call until the text's right end passes scrollX, then removes the head and returns to
     * screenWidth. With a 240-pixel screen, a 100-pixel message and scrollX 0, it takes 68 moves
     * to get from 239 to -101, and the next call removes the message.
     */
    protected final void updateMessages() {
        if (messageQueue == null || messageQueue.size() <= 0) {
            scrollTextOffset = GameCanvas.screenWidth;
            currentMessage = "";
            return;
        }
        if (scrollTextOffset == GameCanvas.screenWidth) {
            currentMessage = (String)messageQueue.elementAt(0);
            TextRenderer.BodyFont.getWidth(currentMessage);
            --scrollTextOffset;
            return;
        }
        if (scrollTextOffset > this.scrollX - TextRenderer.BodyFont.getWidth(currentMessage)) {
            scrollTextOffset -= 5;
            return;
        }
        scrollTextOffset = GameCanvas.screenWidth;
        messageQueue.removeElementAt(0);
        currentMessage = "";
        return;
    }

    /**
     * Dialog input used by handleInput. It follows the same key and tap rules as handleDialogKeys
     * but has no second-row centre button, so it matches the drawDialog layout.
     */
    public void handleDialogInput(boolean[] pressed, boolean[] held) {
        if (dialogLeftOption == null && dialogCenterOption == null && dialogRightOption == null) {
            ++this.animFrame;
            if (this.animFrame > 7) {
                this.animFrame = 0;
            }
        }
        if (pressed[17]) {
            if (dialogLeftOption != null) {
                dialogLeftOption.handler.execute();
            }
            pressed[17] = false;
        } else if (pressed[18]) {
            if (dialogRightOption != null) {
                dialogRightOption.handler.execute();
            }
            pressed[18] = false;
        } else if (pressed[16]) {
            if (dialogCenterOption != null) {
                dialogCenterOption.handler.execute();
            }
            pressed[16] = false;
        }
        if (pressed[14]) {
            if (dialogLeftOption != null && this.selectedButton == 1) {
                this.selectedButton = 0;
            }
            pressed[14] = false;
        } else if (pressed[15]) {
            if (dialogLeftOption != null && this.selectedButton == 0) {
                this.selectedButton = 1;
            }
            pressed[15] = false;
        }
        int row = this.buttonRowY;
        if (GameCanvas.pointerUp || GameCanvas.pointerDown) {
            int dy = GameCanvas.pointerStartY - GameCanvas.pointerY;
            if (Math.abs(dy) < 10) {
                if (dialogLeftOption != null) {
                    if (GameCanvas.pointerX > bodyX + 17 && GameCanvas.pointerX < bodyX + 17 + 55 && GameCanvas.pointerY > this.buttonRowY && GameCanvas.pointerY < this.buttonRowY + 22) {
                        if (GameCanvas.pointerUp) {
                            dialogLeftOption.handler.execute();
                            GameCanvas.pointerUp = false;
                        } else {
                            this.selectedButton = 0;
                        }
                    }
                } else if (GameCanvas.pointerX > bodyX + 53 && GameCanvas.pointerX < bodyX + 53 + 55 && GameCanvas.pointerY > this.buttonRowY && GameCanvas.pointerY < this.buttonRowY + 22) {
                    if (dialogCenterOption != null && GameCanvas.pointerUp) {
                        dialogCenterOption.handler.execute();
                        GameCanvas.pointerUp = false;
                    }
                }
                if (GameCanvas.pointerX > bodyX + 89 && GameCanvas.pointerX < bodyX + 89 + 55 && GameCanvas.pointerY > this.buttonRowY && GameCanvas.pointerY < this.buttonRowY + 22) {
                    if (dialogRightOption != null) {
                        if (GameCanvas.pointerUp) {
                            dialogRightOption.handler.execute();
                            GameCanvas.pointerUp = false;
                        } else {
                            this.selectedButton = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Taps on the bottom soft-key zones become key presses in GameCanvas.pressedKeys: zone 10 to
     * the left key, 11 to the right and 9 to the centre. pointerUp is cleared so the release is
     * not also treated as a tap elsewhere.
     */
    public void handlePointer(int pointerX, int pointerY) {
        if (ThemeDraw.getZoneId(pointerX, pointerY) == 10) {
            GameCanvas.pressedKeys[17] = true;
            GameCanvas.pointerUp = false;
        } else if (ThemeDraw.getZoneId(pointerX, pointerY) == 11) {
            GameCanvas.pressedKeys[18] = true;
            GameCanvas.pointerUp = false;
        } else if (ThemeDraw.getZoneId(pointerX, pointerY) == 9) {
            GameCanvas.pressedKeys[16] = true;
            GameCanvas.pointerUp = false;
        }
        if (menuOpen && !modalOpen) {
            int index;
            // Inside the menu, a tap on a different row only highlights it, and a tap on the
            // highlighted row runs it. Rows are 40 pixels tall from menuTextY, so with menuTextY
            // 69 a tap at y 120 falls in row 1.
            if (pointerX >= this.menuX && pointerX <= this.menuX + this.menuWidth + 10 && pointerY >= menuTextY && pointerY <= menuTextY + 40 * menuItems.length) {
                index = (pointerY - menuTextY) / 40;
                if (index != menuSelected && index < menuItems.length) {
                    menuSelected = index;
                } else {
                    this.activateMenuItem();
                    GameCanvas.clearPressedKeys();
                }
            }
            // Tapping to the right of the menu and above its top closes it without running
            // anything.
            if (pointerX > this.menuWidth + this.menuX && pointerY < this.menuY) {
                this.closeMenu();
            }
        }
        // List taps are handled only above the bottom bar, with no menu or dialog open and with an
        // item focused.
        if (!menuOpen && !modalOpen && pointerY < main.GameCanvas.screenHeight - ThemeDraw.rowMargin - 2) {
            if (this.selectedIndex != -1) {
                if (this.scrollAnchor == -1) {
                    this.scrollAnchor = ((Entity)this.items.elementAt(0)).y;
                }
                int size = this.items.size();
                // listEnd is the bottom of the last item; the tap is accepted only between
                // scrollAnchor and listEnd, compared against the raw pointer y.
                int listEnd = ((Entity)this.items.elementAt(size - 1)).y + ((Entity)this.items.elementAt(size - 1)).getHeight();
                if (pointerY >= this.scrollAnchor && pointerY <= listEnd) {
                    // find the item under the pointer in content coordinates
                    int contentY = pointerY + this.scrollY;
                    int hit = -1;
                    for (int i = 0; i < size; ++i) {
                        int top = ((Entity)this.items.elementAt(i)).y;
                        int bottom = top + ((Entity)this.items.elementAt(i)).getHeight();
                        if (contentY >= top && contentY <= bottom) {
                            hit = i;
                            break;
                        }
                    }
                    if (hit != -1) {
                        if (hit >= size) {
                            hit = size - 1;
                        }
                        // The tap is turned into a navigation key: 12 when the tapped item is
                        // above the focus, 13 when it is below, and 16 when it is the focused
                        // item. The focused item must accept the key first. For 16 the focused
                        // item is marked pressed; otherwise the tapped item must also accept the
                        // key, and focus jumps straight to it rather than stepping.
                        int key = 13;
                        if (hit < this.selectedIndex) {
                            key = 12;
                        } else if (hit == this.selectedIndex) {
                            key = 16;
                        }
                        if (((Entity)this.items.elementAt(this.selectedIndex)).onKey(key)) {
                            if (key == 16) {
                                ((Entity)this.items.elementAt(this.selectedIndex)).pressed = true;
                            } else if (((Entity)this.items.elementAt(hit)).onKey(key)) {
                                ((Entity)this.items.elementAt(this.selectedIndex)).visible = true;
                                this.selectedIndex = hit;
                                ((Entity)this.items.elementAt(this.selectedIndex)).hide();
                            }
                        }
                    }
                }
            }
        }
        // A tap in the rectangle given by 5, 5, 37, 20 toggles the GameCanvas overlay on every
        // screen except ChatScreen and ColorListScreen. Both branches then refresh the screen size
        // and overlay layout, re-lay out this screen and all shared screens, and run one scroll
        // step so the new bounds are applied.
        if (!(ScreenNavigator.currentScreen instanceof ChatScreen) && !(ScreenNavigator.currentScreen instanceof ColorListScreen) && main.GameCanvas.isPointerInRect(5, 5, 37, 20)) {
            if (main.GameCanvas.getInstance().overlay == null) {
                main.GameCanvas.getInstance().updateScreenSize();
                main.GameCanvas.getInstance().overlay = new main.Overlay();
                main.GameCanvas.updateOverlayLayout();
                this.layoutScreen();
                ChatScreen2.layoutAll();
                this.updateScroll();
            } else {
                main.GameCanvas.getInstance().updateScreenSize();
                main.GameCanvas.getInstance().overlay = null;
                main.GameCanvas.updateOverlayLayout();
                this.layoutScreen();
                ChatScreen2.layoutAll();
                this.updateScroll();
            }
        }
    }

    /**
     * When a raw key code is waiting in keyCodes[0], it goes straight to the focused item and all
     * pressed flags are cleared, skipping navigation and the per-item update. Otherwise each of
     * the 21 key flags is first offered to the focused item's onKey. A refused key is cleared with
     * no further effect; an accepted one resets the item's zOrder and then moves focus or fires a
     * soft key.
     */
    protected final void handleListKeys(boolean[] pressed, boolean[] held, int[] keyCodes) {
        int i;
        if (this.selectedIndex != -1) {
            if (keyCodes[0] > 0) {
                ((Entity)this.items.elementAt(this.selectedIndex)).onKey(keyCodes[0]);
                keyCodes[0] = 0;
                GameCanvas.clearPressedKeys();
                return;
            } else {
                for (i = 0; i < 21; ++i) {
                    if (pressed[i]) {
                        if (this.selectedIndex != -1 && ((Entity)this.items.elementAt(this.selectedIndex)).onKey(i)) {
                            ((Entity)this.items.elementAt(this.selectedIndex)).zOrder = 0;
                            if (i == 12) {
                                // move to the previous focusable item that accepts the key
                                int next = this.selectedIndex;
                                // Walks backward, asking each focusable candidate through onKey;
                                // reaching the start keeps the current focus. With focus on 3,
                                // item 2 not focusable and item 1 accepting, focus moves to 1.
                                do {
                                    if (--next == -1) {
                                        next = this.selectedIndex;
                                        break;
                                    }
                                } while (!((Entity)this.items.elementAt(next)).focusable || !((Entity)this.items.elementAt(next)).onKey(i));
                                if (this.selectedIndex != -1) {
                                    ((Entity)this.items.elementAt(this.selectedIndex)).visible = true;
                                }
                                this.selectedIndex = next;
                                if (this.selectedIndex != -1) {
                                    ((Entity)this.items.elementAt(this.selectedIndex)).hide();
                                }
                                pressed[i] = false;
                            } else if (i == 13) {
                                // move to the next focusable item that accepts the key
                                int next = this.selectedIndex;
                                // Same walk forward; running past the last item keeps the current
                                // focus.
                                do {
                                    next++;
                                    if (next == this.items.size()) {
                                        next = this.selectedIndex;
                                        break;
                                    }
                                } while (!((Entity)this.items.elementAt(next)).focusable || !((Entity)this.items.elementAt(next)).onKey(i));
                                if (this.selectedIndex != -1) {
                                    ((Entity)this.items.elementAt(this.selectedIndex)).visible = true;
                                }
                                this.selectedIndex = next;
                                if (this.selectedIndex != -1) {
                                    ((Entity)this.items.elementAt(this.selectedIndex)).hide();
                                }
                                pressed[i] = false;
                            } else if (i == 17) {
                                // The left key always uses the screen's leftOption; the focused
                                // item cannot override it.
                                Action action = null;
                                if (this.leftOption != null) {
                                    action = this.leftOption.handler;
                                }
                                Entity current = null;
                                if (this.selectedIndex != -1) {
                                    current = (Entity)this.items.elementAt(this.selectedIndex);
                                }
                                if (action != null) {
                                    action.execute();
                                }
                                pressed[i] = false;
                            } else if (i == 18) {
                                // The right key prefers the focused item's primaryAction over
                                // rightOption, mirroring what drawContent shows.
                                Action action = null;
                                if (this.rightOption != null) {
                                    action = this.rightOption.handler;
                                }
                                Entity current = null;
                                if (this.selectedIndex != -1) {
                                    current = (Entity)this.items.elementAt(this.selectedIndex);
                                    if (current.primaryAction != null) {
                                        action = current.primaryAction.handler;
                                    }
                                }
                                if (action != null) {
                                    action.execute();
                                }
                                pressed[i] = false;
                            } else if (i == 16) {
                                // The centre key prefers the focused item's secondaryAction over
                                // centerOption.
                                Action action = null;
                                if (this.centerOption != null) {
                                    action = this.centerOption.handler;
                                }
                                Entity current = null;
                                if (this.selectedIndex != -1) {
                                    current = (Entity)this.items.elementAt(this.selectedIndex);
                                    if (current.secondaryAction != null) {
                                        action = current.secondaryAction.handler;
                                    }
                                }
                                if (action != null) {
                                    action.execute();
                                }
                                pressed[i] = false;
                            }
                        } else {
                            pressed[i] = false;
                        }
                    }
                    // A held key is passed to the focused item's onEvent on every call,
                    // independent of the pressed handling.
                    if (held[i] && this.selectedIndex != -1) {
                        ((Entity)this.items.elementAt(this.selectedIndex)).onEvent(i);
                        continue;
                    }
                }
            }
        } else if (pressed[17]) {
            Action action = null;
            if (this.leftOption != null) {
                action = this.leftOption.handler;
            }
            if (action != null) {
                action.execute();
            }
            pressed[17] = false;
        } else if (pressed[18]) {
            Action action = null;
            if (this.rightOption != null) {
                action = this.rightOption.handler;
            }
            Entity active = null;
            if (this.selectedIndex != -1) {
                active = (Entity)this.items.elementAt(this.selectedIndex);
                if (active.primaryAction != null) {
                    action = active.primaryAction.handler;
                }
            }
            if (action != null) {
                action.execute();
            }
            pressed[18] = false;
        } else if (pressed[16]) {
            if (this.centerOption != null && this.centerOption.handler != null) {
                this.centerOption.handler.execute();
            }
            pressed[16] = false;
        }
        // Every item is updated once per call after key handling, whether or not it has focus.
        int size = this.items.size();
        if (size > 0) {
            for (i = 0; i < size; ++i) {
                Entity item = (Entity)this.items.elementAt(i);
                item.update();
            }
        }
    }

    protected void onAfterInput() {
    }

    /**
     * Handles at most one key per call. The right key runs the menu's right entry without closing
     * the menu. Keys 12 and 13 move the highlight with wrap-around, so with three rows 0 goes to 2
     * and 2 goes to 0. The left or centre key activates the highlighted row. menuItems must hold
     * at least one row because the downward step divides by its length.
     */
    protected final void handleMenuKeys(boolean[] pressed) {
        if (pressed[18]) {
            if (this.menuRightAction != null && this.menuRightAction.handler != null) {
                this.menuRightAction.handler.execute();
            }
            pressed[18] = false;
        } else if (pressed[12]) {
            --menuSelected;
            if (menuSelected < 0) {
                menuSelected = menuItems.length - 1;
            }
            pressed[12] = false;
        } else if (pressed[13]) {
            menuSelected = (menuSelected + 1) % menuItems.length;
            pressed[13] = false;
        } else if (pressed[17] || pressed[16]) {
            this.activateMenuItem();
            pressed[16] = false;
            pressed[17] = false;
        }
    }

    public void onPaintExtra(Graphics g) {
    }

    public void onKey(int key) {
    }

    /**
     * Opens the shared busy dialog with no buttons, so the spinner shows, and sets loadingMode so
     * updateTimeout counts down from retryCountdown 1000. The text is wrapped to 150 pixels. bodyX
     * centres a 161-pixel popup, so a 240-pixel screen gives (240 - 161) >> 1 = 39. bodyY centres
     * a height of 60 plus 20 per line, so two lines on a 208-pixel screen give (208 - 100) >> 1 =
     * 54.
     */
    public static void showLoading() {
        loadingMode = true;
        modalOpen = true;
        timeoutTicks = 1800;
        retryCountdown = 1000;
        String loadingText = Strings.getWait();
        String[] lines = TextRenderer.LabelFont.splitLines(loadingText, 150);
        LayoutHelper.layout(lines);
        dialogCenterOption = null;
        dialogRightOption = null;
        dialogLeftOption = null;
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * Instance method because it passes this to the ClearMFlagAction behind its Close entry. It
     * does not change loadingMode, so updateTimeout follows whatever an earlier dialog left there.
     */
    public final void showWaitWithClose() {
        modalOpen = true;
        String loadingText = Strings.getWait();
        String[] lines = TextRenderer.LabelFont.splitLines(loadingText, 150);
        LayoutHelper.layout(lines);
        dialogCenterOption = null;
        dialogRightOption = null;
        dialogLeftOption = null;
        dialogCenterOption = new ActionEntry(Strings.getClose(), new ClearMFlagAction(this));
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * One-button notice whose Close entry runs ClearPausedAction.
     */
    public static void showComingSoon() {
        loadingMode = false;
        modalOpen = true;
        String text = Strings.getComingSoon();
        String[] lines = TextRenderer.LabelFont.splitLines(text, 150);
        LayoutHelper.layout(lines);
        dialogCenterOption = null;
        dialogRightOption = null;
        dialogLeftOption = null;
        dialogCenterOption = new ActionEntry(Strings.getClose(), new ClearPausedAction());
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * Any of the three entries may be null; with a left entry present, the centre one is not drawn
     * but still answers the centre key.
     */
    public static void showConfirm(String text, ActionEntry left, ActionEntry right, ActionEntry center) {
        loadingMode = false;
        modalOpen = true;
        String[] lines = TextRenderer.LabelFont.splitLines(text, 150);
        LayoutHelper.layout(lines);
        dialogLeftOption = left;
        dialogRightOption = right;
        dialogCenterOption = center;
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * Two-button prompt with no centre entry, so the centre key does nothing.
     */
    public static void showChoice(String text, ActionEntry left, ActionEntry right) {
        loadingMode = false;
        modalOpen = true;
        String[] lines = TextRenderer.LabelFont.splitLines(text, 150);
        LayoutHelper.layout(lines);
        dialogLeftOption = left;
        dialogRightOption = right;
        dialogCenterOption = null;
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * Yes and No buttons plus an unlabelled centre entry. Because a left button exists, the centre
     * entry is never drawn, yet pressing the centre key runs its DeleteReviewAction.
     */
    public static void showYesNo(String text, String zone, boolean add) {
        loadingMode = false;
        modalOpen = true;
        String[] lines = TextRenderer.LabelFont.splitLines(text, 150);
        LayoutHelper.layout(lines);
        dialogCenterOption = new ActionEntry("", new DeleteReviewAction(zone, true));
        dialogRightOption = new ActionEntry("No", new ClearBusyAction2());
        dialogLeftOption = new ActionEntry("Yes", new DeleteReviewZoneAction(zone, true));
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * Single centre button labelled by Strings.getClose that runs ResumeGameAction; the left and
     * right entries are cleared.
     */
    public static void showMessage(String text) {
        loadingMode = false;
        modalOpen = true;
        String[] lines = TextRenderer.LabelFont.splitLines(text, 150);
        LayoutHelper.layout(lines);
        dialogRightOption = null;
        dialogLeftOption = null;
        dialogCenterOption = new ActionEntry(Strings.getClose(), new ResumeGameAction());
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * Keeps the caller's label, but passes the caller's entry to ConfirmResumeAction rather than
     * using the entry's handler directly.
     */
    public static void showWithAction(String text, ActionEntry entry) {
        loadingMode = false;
        modalOpen = true;
        String[] lines = TextRenderer.LabelFont.splitLines(text, 150);
        LayoutHelper.layout(lines);
        dialogRightOption = null;
        dialogLeftOption = null;
        dialogCenterOption = new ActionEntry(entry.label, new ConfirmResumeAction(entry));
        bodyLines = lines;
        bodyX = main.GameCanvas.screenWidth - 161 >> 1;
        bodyY = main.GameCanvas.screenHeight - (60 + 20 * bodyLines.length) >> 1;
    }

    /**
     * OK and Cancel buttons plus an unlabelled centre entry that the centre key still triggers,
     * built from the same two strings as the OK action.
     */
    public static void showDialogWithTexts(String text, String actionText, String previewText) {
        ChatScreen2.showConfirm(text, new ActionEntry(Strings.getOk(), new ShowDialogAction(actionText, previewText)), new ActionEntry(Strings.getCancel(), new ClearMessageFlagAction()), new ActionEntry("", new ShowNoticeAction(actionText, previewText)));
    }

    /**
     * Stores the string as UTF-8 in a one-record store named by key. Every failure, from encoding
     * to the record store, is printed and swallowed, so callers cannot tell whether the write
     * happened.
     */
    private static void saveString(String key, String value) {
        try {
            byte[] bytes = value.getBytes("UTF-8");
            ChatScreen2.writeRecord(key, bytes);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both values joined by ';' under the record name "acount"; a ';' inside user would
     * move the split point when the value is read back with splitString.
     */
    public static void saveAccount(String user, String pass) {
        ChatScreen2.saveString("acount", new StringBuffer(String.valueOf(user)).append(";").append(pass).toString());
    }

    /**
     * Compares case-insensitively after trimming, so " abc" matches "ABC"; returns the first
     * matching index, or -1 when none matches.
     */
    public static int indexOfZone(String zoneName) {
        for (int i = 0; i < VectorRegistry.all.size(); ++i) {
            NameHolder zone = (NameHolder)VectorRegistry.all.elementAt(i);
            if (zone.value.toUpperCase().trim().compareTo(zoneName.toUpperCase().trim()) != 0) continue;
            return i;
        }
        return -1;
    }

    /**
     * Every value is followed by ';', so two zones A and B are saved as "A;B;", and splitString
     * reads them back as A, B and a trailing empty string. An empty registry saves "".
     */
    public static void saveZones() {
        String data = "";
        for (int i = 0; i < VectorRegistry.all.size(); ++i) {
            NameHolder zone = (NameHolder)VectorRegistry.all.elementAt(i);
            data = new StringBuffer(String.valueOf(data)).append(zone.value).append(";").toString();
        }
        ChatScreen2.saveString("zone", data);
    }

    /**
     * Opens the store without creating it and returns record 1, or null on any failure such as a
     * missing store or record. When the open itself failed, store is still null, so the close in
     * the catch fails too and is ignored.
     */
    public static byte[] readRecord(String recordName) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(recordName, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        }
        catch (Exception e) {
            try {
                store.closeRecordStore();
            }
            catch (Exception notOpen) {
            }
            return null;
        }
    }

    /**
     * Creates the store if needed. An existing record 1 is overwritten; an empty store gets the
     * data as a new record. The store is closed even when writing fails, and RecordStoreException
     * reaches the caller.
     */
    public static void writeRecord(String recordName, byte[] data) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(recordName, true);
        try {
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Returns null when nothing is stored; if UTF-8 decoding is unsupported, it falls back to the
     * platform default charset.
     */
    public static String readString(String key) {
        String result;
        byte[] data = ChatScreen2.readRecord(key);
        if (data == null) {
            return null;
        }
        try {
            result = new String(data, "UTF-8");
            return result;
        }
        catch (Exception e) {
            result = new String(data);
            return result;
        }
    }

    /**
     * Splits on every occurrence of separator and always returns at least one element. "a;b" gives
     * a and b, "a;;b" gives a, an empty string and b, and text without the separator comes back
     * whole. separator must be non-empty: an empty one is found at position 0 every time, and the
     * loop never ends.
     */
    public static String[] splitString(String text, String separator) {
        Vector parts = new Vector();
        int cursor = text.indexOf(separator);
        while (cursor >= 0) {
            parts.addElement(text.substring(0, cursor));
            text = text.substring(cursor + separator.length());
            cursor = text.indexOf(separator);
        }
        parts.addElement(text);
        String[] result = new String[parts.size()];
        if (parts.size() > 0) {
            for (int i = 0; i < parts.size(); ++i) {
                result[i] = (String)parts.elementAt(i);
            }
        }
        return result;
    }

    /**
     * Counts down while the loading dialog from showLoading is open. Starting at 1000, the 990th
     * decrement reaches 10, and the next call closes the dialog, shows a "Try again" message,
     * clears AppSettings.pendingAction and zeroes the countdown. showMessage clears loadingMode,
     * so further calls do nothing. If the countdown is already 0, the dialog is closed and
     * WordBankScreen.wrongAnswer is cleared instead.
     */
    public static void updateTimeout() {
        if (modalOpen && loadingMode) {
            if (retryCountdown == 1100) {
                NetClient.getInstance().disconnect();
                ChatScreen2.showMessage("Connection Time Out");
                ScreenNavigator.instance.showScreen(new LoginScreen(), true, true);
            }
            if (retryCountdown == 10) {
                modalOpen = false;
                ChatScreen2.showMessage("Try again");
                AppSettings.pendingAction = 0;
                retryCountdown = 0;
                return;
            }
            if (retryCountdown > 0) {
                --retryCountdown;
                return;
            }
            modalOpen = false;
            WordBankScreen.wrongAnswer = false;
        }
    }

    /**
     * Clears the navigation stack and sets the static review flags before building the list
     * screen, so the new screen sees them when it is constructed.
     */
    public static void openReviewZone() {
        ScreenNavigator.instance.clearScreens();
        WordListScreen.reviewMode = true;
        WordListScreen.lastIndex = 0;
        WordListScreen reviewScreen = new WordListScreen("REVIEW ZONE", VectorRegistry.all);
        ScreenNavigator.instance.showScreen(reviewScreen, true, true);
    }

    /**
     * Returns at once; the work is handed to SmsSendTask on a new thread, one thread per call.
     */
    public static void runInThread(String text, String phone, Action onSuccess, Action onFailure) {
        new Thread(new SmsSendTask(phone, text, onSuccess, onFailure)).start();
    }

    // the box size is fixed; only the position and border colour are used
    public static void drawRoundBox(Graphics g, int x, int y, int width, int height, int state, int borderColor, int style) {
        // The inner fill is inset 2 pixels on each side, leaving a 2-pixel rounded border in
        // borderColor.
        g.setColor(borderColor);
        g.fillRoundRect(x, y, 120, 30, 15, 15);
        g.setColor(11059967);
        g.fillRoundRect(x + 2, y + 2, 116, 26, 15, 15);
    }

    /**
     * The tiled header is drawn even when text is null; anchor 17 centres the flag image
     * horizontally on centerX, measured from its top edge.
     */
    public final void drawTitle(Graphics g, String text) {
        this.drawBackgroundTiles(g);
        if (text != null) {
            g.drawImage(GameUtil.flagImage, this.centerX, 2, 17);
            TextRenderer.BodyFont.drawString(g, text, this.centerX, 7, 2);
        }
    }

    /**
     * Covers the width with 320-pixel strips, always one more than fit whole: a 480-pixel screen
     * gets strips at 0 and 320, and a 320-pixel screen also gets two.
     */
    public final void drawBackgroundTiles(Graphics g) {
        int width = 0;
        int tiles = this.screenWidth / 320;
        for (int i = 0; i < tiles + 1; ++i) {
            g.drawImage(GameUtil.bar1Image, width, 0, 0);
            width += 320;
        }
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back negative.
     */
    public static int absValue(int n) {
        if (n < 0) {
            n = -n;
        }
        return n;
    }

    /**
     * Maps a tap to a list row: -2 outside the area, -1 on the already selected row, otherwise the
     * row number. The tap must be within hitWidth of the screen's horizontal centre, at or below
     * startY and above the footer, and rowOffset adds the scroll amount. With a 240-pixel screen,
     * hitWidth 100, startY 40, rowHeight 30 and offset 0, a tap at (130, 105) is row (105 - 40) /
     * 30 = 2.
     */
    public static int rowAt(int pointerX, int pointerY, int rowOffset, int selectedRow, int hitWidth, int startY, int rowHeight, int maxRow) {
        int row;
        int relY;
        if (absValue(pointerX - GameCanvas.screenWidth / 2) <= hitWidth && pointerY >= startY && pointerY < main.GameCanvas.screenHeight - main.ScreenNavigator.headerBottom && (row = (relY = pointerY + rowOffset - startY) / rowHeight) >= 0 && row <= maxRow) {
            if (row == selectedRow) {
                return -1;
            }
            return row;
        }
        return -2;
    }

    /**
     * Maps a tap to a row-major cell index, with the same -2 and -1 results as rowAt. With 4
     * columns, 40-pixel cells, gridLeft 10 and gridTop 50, a tap at (95, 135) is column 2, row 2,
     * index 10. Indexes above maxIndex count as misses.
     */
    public static int gridIndexAt(int pointerX, int pointerY, int selectedIndex, int cols, int rows, int cellSize, int gridTop, int gridLeft, int maxIndex) {
        if (pointerY < gridTop || pointerY > gridTop + rows * cellSize || pointerX < gridLeft || pointerX > gridLeft + cols * cellSize) {
            return -2;
        }
        int col = (pointerX - gridLeft) / cellSize;
        int rowIndex = (pointerY - gridTop) / cellSize;
        int index = rowIndex * cols + col;
        if (index >= 0 && index <= maxIndex) {
            if (index == selectedIndex) {
                return -1;
            }
            return index;
        }
        return -2;
    }

    /**
     * min is inclusive and max exclusive, so randomRange(-1, 2) yields -1, 0 or 1; max must exceed
     * min, or nextInt throws IllegalArgumentException.
     */
    public static int randomRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Advances every particle one tick: its position moves by its velocity, then a per-kind rule
     * may steer it, spawn new particles or mark it finished. Finished particles are removed on the
     * next pass, with the index stepped back so the following one is not skipped. Particles added
     * during the loop are appended, and since the size is re-read each time, they are also
     * advanced in this same call.
     */
    public static void updateParticles() {
        for (int i = 0; i < VectorRegistry.particles.size(); ++i) {
            int j;
            Particle p = (Particle)VectorRegistry.particles.elementAt(i);
            if (p.finished) {
                VectorRegistry.particles.removeElement(p);
                --i;
                continue;
            }
            ++p.ticks;
            p.x += p.velX;
            p.y += p.velY;
            switch (p.kind) {
                case 0: {
                    // Kind 0 homes on its target. Its velocity changes by 1 per axis per tick, up
                    // to 5, and each tick it drops 1 to 3 kind-3 trail particles. Once within 13
                    // pixels on both axes, it finishes and bursts into 20 to 49 kind-1 particles
                    // at the target.
                    if (ChatScreen2.absValue(p.x - p.targetX) <= 13 && ChatScreen2.absValue(p.y - p.targetY) <= 13) {
                        p.finished = true;
                        int count = ChatScreen2.randomRange(20, 50);
                        for (j = 0; j < count; ++j) {
                            VectorRegistry.particles.addElement(new Particle(1, p.targetX, p.targetY));
                        }
                        break;
                    }
                    if (p.x > p.targetX) {
                        if (p.velX > -5) {
                            --p.velX;
                        }
                    } else if (p.velX < 5) {
                        ++p.velX;
                    }
                    if (p.y > p.targetY) {
                        if (p.velY > -5) {
                            --p.velY;
                        }
                    } else if (p.velY < 5) {
                        ++p.velY;
                    }
                    int count = ChatScreen2.randomRange(1, 4);
                    for (j = 0; j < count; ++j) {
                        VectorRegistry.particles.addElement(new Particle(3, p.x, p.y));
                    }
                    break;
                }
                case 4: {
                    int j2;
                    // Kind 4 finishes once it is above targetY, or when it is within 10 pixels of
                    // a side edge in the lower half of the screen, bursting where it is; its trail
                    // is still emitted on that last tick.
                    if (p.y < p.targetY || (p.x < 10 || p.x > GameCanvas.screenWidth - 10) && p.y > main.GameCanvas.screenHeight / 2) {
                        p.finished = true;
                        j2 = ChatScreen2.randomRange(20, 50);
                        for (j = 0; j < j2; ++j) {
                            VectorRegistry.particles.addElement(new Particle(1, p.x, p.y));
                        }
                    }
                    j2 = ChatScreen2.randomRange(1, 4);
                    for (j = 0; j < j2; ++j) {
                        VectorRegistry.particles.addElement(new Particle(3, p.x, p.y));
                    }
                    break;
                }
                case 1: 
                case 3: {
                    // Kinds 1 and 3 fall with a velocity that grows by 1 per tick, and finish
                    // after lifetime ticks.
                    ++p.velY;
                    if (p.ticks <= p.lifetime) break;
                    p.finished = true;
                    break;
                }
                case 2: {
                    // Kind 2 advances a stage every 6 ticks; at tick 12 it reaches stage 2,
                    // finishes and bursts into 40 to 69 kind-1 particles at its target.
                    if (p.ticks > 0 && p.ticks % 6 == 0) {
                        ++p.stage;
                        if (p.stage == 2) {
                            p.finished = true;
                            int j3 = ChatScreen2.randomRange(40, 70);
                            for (j = 0; j < j3; ++j) {
                                VectorRegistry.particles.addElement(new Particle(1, p.targetX, p.targetY));
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    // Kinds 5 and 7 drift sideways at random: a still particle starts moving at
                    // -1, 0 or 1 with a 1-in-20 chance per tick, and a moving one stops with a
                    // 1-in-10 chance. Kind 5 finishes once it is above targetY.
                    if (p.velX == 0) {
                        if (ChatScreen2.randomRange(0, 20) == 0) {
                            p.velX = ChatScreen2.randomRange(-1, 2);
                        }
                    } else if (ChatScreen2.randomRange(0, 10) == 0) {
                        p.velX = 0;
                    }
                    if (p.y >= p.targetY) break;
                    p.finished = true;
                    break;
                }
                case 7: {
                    if (p.velX == 0) {
                        if (ChatScreen2.randomRange(0, 20) == 0) {
                            p.velX = ChatScreen2.randomRange(-1, 2);
                        }
                    } else if (ChatScreen2.randomRange(0, 10) == 0) {
                        p.velX = 0;
                    }
                    // Kind 7 finishes once it is below targetY or outside x from -10 to the screen
                    // width.
                    if (p.y <= p.targetY && p.x >= -10 && p.x <= GameCanvas.screenWidth) break;
                    p.finished = true;
                    break;
                }
                case 6: {
                    // Kind 6 lasts 13 ticks.
                    if (p.ticks < 13) break;
                    p.finished = true;
                }
            }
        }
    }

    /**
     * Draws each particle according to its kind, from sprite sheets or lines. Kinds 0 and 4 step
     * through four 16-pixel frames, one every two ticks, so tick 5 uses the frame at x 32. Kinds 1
     * and 3 are small crosses in their own colour, sized by variant.
     */
    public static void drawParticles(Graphics g) {
        for (int i = 0; i < VectorRegistry.particles.size(); ++i) {
            Particle p = (Particle)VectorRegistry.particles.elementAt(i);
            switch (p.kind) {
                case 0: 
                case 4: {
                    UiSprites.drawSpriteRegion(g, 21, 0, 16 * (p.ticks / 2 % 4), 17, 16, 0, p.x, p.y, 3);
                    break;
                }
                case 1: 
                case 3: {
                    g.setColor(p.color);
                    switch (p.variant) {
                        case 0: {
                            g.drawLine(p.x, p.y - 3, p.x, p.y + 3);
                            g.drawLine(p.x - 3, p.y, p.x + 3, p.y);
                            break;
                        }
                        case 1: {
                            g.drawLine(p.x, p.y - 2, p.x, p.y + 2);
                            g.drawLine(p.x - 2, p.y, p.x + 2, p.y);
                            break;
                        }
                        case 2: {
                            g.drawRect(p.x - 1, p.y - 1, 2, 2);
                            g.drawLine(p.x, p.y - 3, p.x, p.y + 3);
                            g.drawLine(p.x - 3, p.y, p.x + 3, p.y);
                            break;
                        }
                    }
                    break;
                }
                case 5: {
                    // Kind 5 is limited to a 114 by 36 box, centred horizontally just below
                    // targetY. The clip stays set after this method returns, so later drawing
                    // needs resetClip.
                    g.setClip(GameCanvas.screenWidth / 2 - 57, p.targetY + 2, 114, 36);
                    // falls through: clipped kind 5 draws like kind 7
                }
                case 7: {
                    // Kinds 5 and 7 take an 11-pixel cell, chosen across by variant and down by
                    // frame.
                    UiSprites.drawSpriteRegion(g, 31, 11 * p.variant, 11 * p.frame, 11, 11, 0, p.x, p.y, 3);
                    break;
                }
                case 2: {
                    // Kind 2's frame alternates every two ticks and shifts one 50-pixel cell
                    // further per stage.
                    UiSprites.drawSpriteRegion(g, 28, 50 * (p.ticks / 2 % 2 + p.stage), 0, 50, 50, 0, p.x, p.y, 3);
                    break;
                }
                case 6: {
                    // Kind 6 shows sprites 37 to 43 as its ticks run from 0 to 12.
                    UiSprites.drawSprite(g, 37 + p.ticks / 2, p.x, p.y, 3);
                    break;
                }
            }
        }
    }

    /**
     * Sets every particle's frame to 1, which selects the second row of cells for kinds 5 and 7.
     */
    public static void resetParticleState() {
        for (int i = 0; i < VectorRegistry.particles.size(); ++i) {
            Particle p = (Particle)VectorRegistry.particles.elementAt(i);
            p.frame = 1;
        }
    }

    /**
     * Eases panelX, scrollY, animY and trayY toward their targets. The panel, anim and tray use
     * four times the distance over eighths, so each step covers about half the gap: panelX 0
     * heading to 100 moves to 50, then 75. scrollY moves a quarter of the gap, as in updateScroll,
     * but without clamping, so it can pass 0 or maxScrollY while dragging.
     */
    public final void updateAnimation() {
        if (this.panelX != this.targetPanelX) {
            this.panelDeltaX = this.targetPanelX - this.panelX << 2;
            this.panelVelX += this.panelDeltaX;
            this.panelX += this.panelVelX >> 3;
            this.panelVelX &= 0xF;
        }
        if (this.scrollY != this.targetY) {
            this.accelY = this.targetY - this.scrollY << 2;
            this.velFracY += this.accelY;
            this.scrollY += this.velFracY >> 4;
            this.velFracY &= 0xF;
        }
        if (this.animY != this.animTargetY) {
            this.animDeltaY = this.animTargetY - this.animY << 2;
            this.animVelY += this.animDeltaY;
            this.animY += this.animVelY >> 3;
            this.animVelY &= 0xF;
        }
        if (this.trayY != this.trayTargetY) {
            this.trayDeltaY = this.trayTargetY - this.trayY << 2;
            this.trayVelY += this.trayDeltaY;
            this.trayY += this.trayVelY >> 3;
            this.trayVelY &= 0xF;
        }
        // Once the pointer is released, a target that is nearly reached while the view is
        // overscrolled is pulled back to the nearest bound, so the list springs back; the margin
        // is 15 pixels at the top and 10 at the bottom.
        if (!GameCanvas.pointerDown) {
            if (this.maxScrollY < 0) {
                this.maxScrollY = 0;
            }
            if (Math.abs(this.targetY - this.scrollY) < 15 && this.scrollY < 0) {
                this.targetY = 0;
            }
            if (Math.abs(this.targetY - this.scrollY) < 10 && this.scrollY > this.maxScrollY) {
                this.targetY = this.maxScrollY;
            }
        }
    }

    /**
     * The panel step from updateAnimation on its own, for screens that ease only horizontally.
     */
    public final void updatePanelX() {
        if (this.panelX != this.targetPanelX) {
            this.panelDeltaX = this.targetPanelX - this.panelX << 2;
            this.panelVelX += this.panelDeltaX;
            this.panelX += this.panelVelX >> 3;
            this.panelVelX &= 0xF;
        }
    }

    /**
     * Matches on each group's size field and returns the first equal one, or null.
     */
    public static ImageData findGroup(int id) {
        for (int i = 0; i < emoticonGroups.size(); ++i) {
            ImageData group = (ImageData)emoticonGroups.elementAt(i);
            if (group.size != id) continue;
            return group;
        }
        return null;
    }

    /**
     * Fills the box white when focused and in a second colour otherwise, draws its border, then
     * clips to the interior so long text is cut off at the box edge. The clip is left in place, so
     * later drawing needs resetClip.
     */
    public static void drawLabeledBox(Graphics g, boolean focused, int boxX, int boxY, int boxWidth, int boxHeight, int textCenterX, int textCenterY, String text) {
        g.setColor(8502230);
        if (focused) {
            g.setColor(0xFFFFFF);
        } else {
            g.setColor(10999790);
        }
        g.fillRect(boxX + 1, boxY + 1, boxWidth - 1, boxHeight - 1);
        g.setColor(14678);
        g.drawRect(boxX + 1, boxY + 1, boxWidth - 2, boxHeight - 2);
        g.setClip(boxX + 3, boxY + 1, boxWidth - 4, boxHeight - 4);
        TextRenderer.LabelFont.drawString(g, text, textCenterX, textCenterY, 0);
    }

    public void onEvent(int key) {
    }

    /**
     * Returns at once; SmsSender runs on its own new thread, with success and failure actions
     * created for each call.
     */
    public static void fetchInBackground(String smsNumber, String zoneCode) {
        SendSuccessAction onSuccess = new SendSuccessAction();
        SendFailureAction onFailure = new SendFailureAction();
        new Thread(new SmsSender(zoneCode, smsNumber, onSuccess, onFailure)).start();
    }

    /**
     * Undoes any translation before setting a full-screen clip, because setClip works in
     * translated coordinates.
     */
    public static void resetClip(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
    }

    static {
        // Runs before any instance exists. lineOffset depends on TextRenderer.BodyFont being ready
        // when this class loads, and touchZones is allocated here so layoutScreen can fill it.
        menuOpen = false;
        menuSelected = 0;
        modalOpen = false;
        messageQueue = new Vector();
        emoticonGroups = new Vector();
        lineOffset = TextRenderer.BodyFont.getHeight() + 6;
        touchZones = new Position[3];
        cachedViews = new Vector();
        bodyX = 0;
        bodyY = 0;
        timeoutTicks = 0;
        retryCountdown = 0;
        menuTextY = 0;
        random = new Random();
        pendingKeyCode = 0;
        currentMessage = "";
    }
}
