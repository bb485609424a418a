/*
 * Runs the game loop and gathers input on a full-screen canvas. The constructor measures the
 * screen, builds every screen object, reads saved settings from record stores and starts a thread
 * running run(). Key and pointer callbacks fill static arrays and pointer fields, which the loop
 * hands to ScreenNavigator each frame. The static state picks the mode: 0 shows the splash screen,
 * and 1 sends input, updates and painting through ScreenNavigator, the dialog controller, cached
 * widgets and floating-label effects. An optional overlay is updated and painted on top in every
 * state, and updateOverlayLayout shrinks the usable height by its panel.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ChatScreen;
import unnamed.ColorListScreen;
import unnamed.BattleScreen;
import unnamed.BattleScreen2;
import unnamed.BingoScreen;
import unnamed.CategoryMenu;
import unnamed.FindPlayerScreen;
import unnamed.FloatingLabel;
import unnamed.GameMenu;
import unnamed.GameScreen;
import unnamed.ChatScreen2;
import unnamed.GameUtil;
import unnamed.GridScreen;
import unnamed.DialogController;
import unnamed.LuckyWheelScreen;
import unnamed.MailBoxScreen;
import unnamed.MainMenu;
import unnamed.NameHolder;
import unnamed.PlacementScreen;
import unnamed.PlayerProfile;
import unnamed.QuizRoom;
import unnamed.RecordPoller;
import unnamed.ResourceBank;
import unnamed.RoomListScreen;
import unnamed.RoomScreen;
import unnamed.SplashScreen;
import unnamed.StringPair;
import unnamed.Strings;
import unnamed.UiSprites;
import unnamed.VectorRegistry;
import unnamed.Widget;
import unnamed.WordBankScreen;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Slots 0-9 hold the digit codes 48-57, slot 10 code 42, slot 11 code 35, and slots 12-20 the
     * device codes grouped in keyPressed. A slot is set on a press and cleared once per frame when
     * ScreenNavigator.updateFrame calls clearPressedKeys.
     */
    public static boolean[] pressedKeys = new boolean[21];
    /**
     * Set on a release and cleared only by clearReleasedKeys, so a release stays visible until
     * some caller clears it.
     */
    public static boolean[] releasedKeys = new boolean[21];
    /**
     * True from a press until the matching release.
     */
    public static boolean[] heldKeys = new boolean[21];
    /**
     * True from a press or drag until the release.
     */
    public static boolean pointerDown;
    /**
     * Set on release and cleared at the end of each frame in run, except while a LuckyWheelScreen
     * is current, and by ScreenNavigator.handlePointerPressed.
     */
    public static boolean pointerUp;
    public static int screenWidth;
    public static int centerX;
    /**
     * Example: a width of 240 gives 160 here and 80 for thirdWidth.
     */
    public static int twoThirdsWidth;
    public static int thirdWidth;
    /**
     * The full canvas height, less the overlay panel once updateOverlayLayout has run.
     */
    public static int screenHeight;
    public static int centerY;
    /**
     * True when the device reports FIRE as code -20; keyPressed and keyReleased then remap codes
     * before the slot lookup.
     */
    private static boolean softKeysSwapped;
    public static boolean running;
    public static GameCanvas instance;
    /**
     * One-slot holder for the last key code of 32 or more, passed to the current screen each
     * frame; ScreenNavigator resets it to 0 whenever the screen list or current screen changes.
     */
    public static int[] keyCodeBuffer = new int[1];
    /**
     * 0 selects the splash screen and 1 the navigator-driven mode; the constructor sets 0.
     */
    public static int state;
    public static int pointerX;
    public static int pointerY;
    public static int pointerStartY;
  
    /**
     * Replaced by the first record of the "VS" store when that store exists.
     */
    public static String version = "2.0.8";
    public static boolean initialized = false;
    private static Image[] images = new Image[6];
    private static String avatarKey = "AVATAR";
  
    public static WordBankScreen wordBankScreen;
    public static MainMenu mainMenu;
    public static MailBoxScreen mailBoxScreen;
    public static GameMenu gameMenu;
    public static RoomListScreen roomListScreen;
    public static GridScreen gridScreen;
    public static QuizRoom quizRoom;
    public static FindPlayerScreen findPlayerScreen;
    public static BingoScreen bingoScreen;
    public static BattleScreen battleScreen;
    public static CategoryMenu categoryMenu;
    public static BattleScreen2 battleScreen2;
    public static PlacementScreen placementScreen;
    public static RoomScreen roomScreen;
    public static GameScreen gameScreen;
    private static SplashScreen splashScreen;
    public Overlay overlay;
    public static boolean bootstrapped = false;

    public static Vector effects = new Vector();
    /**
     * Example: a height of 320 with a 40-pixel overlay panel gives screenHeight 280 and centerY
     * 140. getInstance builds a canvas first if none exists.
     */
    public static void updateOverlayLayout() {
        screenHeight = GameCanvas.getInstance().getHeight() - (GameCanvas.getInstance().overlay != null ? GameCanvas.getInstance().overlay.panelHeight : 0);
        centerY = screenHeight >> 1;
    }

    public GameCanvas() {
        GameUtil.loadResources();
        // Full-screen mode is set before getWidth and getHeight, so they report the whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        centerX = screenWidth >> 1;
        twoThirdsWidth = (screenWidth << 1) / 3;
        thirdWidth = screenWidth / 3;
        centerY = (screenHeight = getHeight()) >> 1;
        instance = this;
        softKeysSwapped = getKeyCode(FIRE) == -20;
        // The resource bank is loaded only when no bank is current yet.
        if (ResourceBank.current == null) {
            ResourceBank.reload("/res.ee");
        }
        state = 0;

        // Every screen is built before the thread starts at the end, so run and paint never see
        // these fields null.
        mainMenu = new MainMenu();
        wordBankScreen = new WordBankScreen();
        mailBoxScreen = new MailBoxScreen();
        gameMenu = new GameMenu();
        roomListScreen = new RoomListScreen();
        gridScreen = new GridScreen();
        quizRoom = new QuizRoom();
        findPlayerScreen = new FindPlayerScreen();
        bingoScreen = new BingoScreen();
        battleScreen = new BattleScreen();
        categoryMenu = new CategoryMenu();
        battleScreen2 = new BattleScreen2();
        placementScreen = new PlacementScreen();
          
        roomScreen = new RoomScreen();
        gameScreen = new GameScreen();
        splashScreen = new SplashScreen();
    
        StringPair versionInfo;
        if ((versionInfo = MainMidlet.loadRecordPair("VS")) != null) {
            version = versionInfo.first;
            String build = versionInfo.second;
        }


        clearImageCache();
        String savedLang;
        // LANG stores the language index as decimal text, and the index defaults to 1. Text that
        // does not parse throws NumberFormatException out of the constructor.
        if ((savedLang = MainMidlet.loadRecordString("LANG")) != null) {
            Strings.languageIndex = Integer.parseInt(savedLang);
        } else {
            Strings.languageIndex = 1;
        }
     
      

        // The zone record is split on ';', empty entries are skipped, and the rest are trimmed
        // into NameHolder entries. Example: "A; B;;C" adds A, B and C.
        if (ChatScreen2.readRecord("zone") != null) {
            String record = ChatScreen2.readString("zone");
            record = record.trim();
            String[] cities = ChatScreen2.splitString(record, ";");
            for (int i = 0; i < cities.length; i++) {
                if (cities[i].compareTo("") != 0) {
                    VectorRegistry.all.addElement(new NameHolder(cities[i].trim()));
                }
            }
        }
          if (RecordPoller.readRecordBytes("save") != null) {
            int[] data = RecordPoller.readIntArray(0);
            data = RecordPoller.readIntArray(data[0]);
        }
        // Started last, so the loop runs only on a fully built canvas.
        new Thread(this).start();

    }




    /**
     * Clears image slots 1 to 5; slot 0 keeps its value.
     */
    private static void clearImageCache() {
        try {
            for (int i = 1; i < images.length; i++) {
                images[i] = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String savedAvatar;
        if ((savedAvatar = MainMidlet.loadRecordString(avatarKey)) != null) {
            int idx = Integer.parseInt(savedAvatar);

        }

    }

    /**
     * Only state 1 reacts. The raw device code goes first to the visible dialog box, or else to
     * the current screen, before any remapping; then the code is remapped if needed and recorded
     * in the key arrays.
     */
    protected final void keyPressed(int keyCode) {
        switch (state) {
            case 1: {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().box.onKey(keyCode);
                } else {
                    ScreenNavigator.currentScreen.onKey(keyCode);
                }
                // Some devices report their soft and navigation keys with other codes.
                if (softKeysSwapped) {
                    // Each code is remapped once. Example: -20 becomes -5 and lands in slot 16,
                    // while -6 becomes -2 (slot 13) and is not mapped again to -3.
                    switch (keyCode) {
                        case -23: {
                            keyCode = -8;
                            break;
                        }
                        case -20: {
                            keyCode = -5;
                            break;
                        }
                        case 21:
                        case -21: {
                            keyCode = -6;  // Left
                            break;
                        }
                        case 22:
                        case -22: {
                            keyCode = -7;  // Right
                            break;
                        }
                        case -2: {
                            keyCode = -3;
                            break;
                        }
                        case -5: {
                            keyCode = -4;
                            break;
                        }
                        case -6: {
                            keyCode = -2;
                            break;
                        }
                    }
                }

                // Digits, '*' and '#' also reach this buffer, since their codes are 32 or more.
                if (keyCode >= 32) {
                    keyCodeBuffer[0] = keyCode;
                }

                switch (keyCode) {
                    case -38:
                    case -1: {
                       pressedKeys[12]=heldKeys[12] = true;
                        break;
                    }
                    case -39:
                    case -2: {
                        pressedKeys[13]=heldKeys[13] = true;
                        break;
                    }
                    case -3: {
                        pressedKeys[14]=heldKeys[14] = true;
                        break;
                    }
                    case -4: {
                        pressedKeys[15]=heldKeys[15] = true;
                        break;
                    }
                    // Codes 10 and 13 (line feed and carriage return) count as the same key as -5.
                    case -5:
                    case 10:
                    case 13: {
                        pressedKeys[16]=heldKeys[16] = true;
                        break;
                    }
                    case -6:
                    case -21: {
                        pressedKeys[17]=heldKeys[17] = true;
                        break;
                    }
                    case -7:
                    case -22: {
                        pressedKeys[18]=heldKeys[18] = true;
                        break;
                    }
                    case -8:
                    case 8: {
                       pressedKeys[19]=heldKeys[19] = true;
                        break;
                    }
                    case -11: {
                        pressedKeys[20]=heldKeys[20] = true;
                        break;
                    }
                    case 42: {
                        pressedKeys[10]=heldKeys[10] = true;
                        break;
                    }
                    case 35: {
                        pressedKeys[11]=heldKeys[11] = true;
                        break;
                    }
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57: {
                        // Example: code 55 ('7') sets slot 7.
                        pressedKeys[keyCode - 48] = true;
                        heldKeys[keyCode - 48] = true;
                    }
                    default: {
                        return;

                    }
                }
            }
        }
    }

    /**
     * Unlike keyPressed, this runs in every state. It applies the same remapping, then sets
     * releasedKeys and clears heldKeys for the slot.
     */
    protected final void keyReleased(int keyCode) {
        if (softKeysSwapped) {
            switch (keyCode) {
                case -23: {
                    keyCode = -8;
                    break;
                }
                case -20: {
                    keyCode = -5;
                    break;
                }
                case 21:
                case -21: {
                    keyCode = -6;  // Left
                    break;
                }
                case 22:
                case -22: {
                    keyCode = -7;  // Right
                    break;
                }
                case -2: {
                    keyCode = -3;
                    break;
                }
                case -5: {
                    keyCode = -4;
                    break;
                }
                case -6: {
                    keyCode = -2;
                    break;
                }
            }
        }
        switch (keyCode) {
            case -38:
            case -1: {
                releasedKeys[12] = true;
                heldKeys[12] = false;
                break;
            }
            case -39:
            case -2: {
                releasedKeys[13] = true;
                heldKeys[13] = false;
                break;
            }
            case -3: {
                releasedKeys[14] = true;
                heldKeys[14] = false;
                break;
            }
            case -4: {
                releasedKeys[15] = true;
                heldKeys[15] = false;
                break;
            }
            case 10:
            case 13:
            case -5: {
                releasedKeys[16] = true;
                heldKeys[16] = false;
                break;
            }
            case -6:
            case -21: {
                releasedKeys[17] = true;
                heldKeys[17] = false;
                break;
            }
            case -7:
            case -22: {
                releasedKeys[18] = true;
                heldKeys[18] = false;
                break;
            }
            case 8:
            case -8: {
                releasedKeys[19] = true;
                heldKeys[19] = false;
                break;
            }
            case -11: {
                releasedKeys[20] = true;
                heldKeys[20] = false;
                break;
            }
            case 42: {
                releasedKeys[10] = true;
                heldKeys[10] = false;
                break;
            }
            case 35: {
                releasedKeys[11] = true;
                heldKeys[11] = false;
                break;
            }
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57: {
                releasedKeys[keyCode - 48] = true;
                heldKeys[keyCode - 48] = false;
                break;
            }
        }
    }

    /**
     * Center and third-width values are not recomputed here; recomputeLayout does that.
     */
    public final void updateScreenSize() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    public static void clearReleasedKeys() {
        for (int i = 0; i < 21; ++i) {
            releasedKeys[i] = false;
        }
    }

    /**
     * A drag moves the pointer position only; pointerStartY keeps the press value.
     */
    protected final void pointerDragged(int x, int y) {
        if (state == 1) {
            pointerDown = true;
            pointerX = x;
            pointerY = y;
        }
    }

    /**
     * pointerStartY keeps the press height for later drag measures. The screen is told at once, in
     * the event callback, rather than on the next frame.
     */
    protected final void pointerPressed(int x, int y) {
        if (state == 1) {
            pointerDown = true;
            pointerStartY = y;
            pointerX = x;
            pointerY = y;
            ScreenNavigator.getInstance();
            ScreenNavigator.handlePointerPressed(pointerX, pointerY);
             
        }
    }

    /**
     * The screen is not told about a release; screens read pointerUp and the position during the
     * next frame.
     */
    protected final void pointerReleased(int x, int y) {
        if (state == 1) {
            pointerDown = false;
            pointerUp = true;
            pointerX = x;
            pointerY = y;
        }
    }

    protected final void keyRepeated(int keyCode) {
    }

    /**
     * The new height ignores any overlay panel until updateOverlayLayout runs again.
     */
    protected final void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;

        recomputeLayout();

        if (state == 1) {
            ScreenNavigator.getInstance().handleSizeChanged(w, h);
        }
    }

    public static void recomputeLayout() {

        centerY = screenHeight >> 1;

        centerX = screenWidth >> 1;

        twoThirdsWidth = (screenWidth << 1) / 3;
        thirdWidth = screenWidth / 3;
    }

    protected final void paint(Graphics g) {
        switch (state) {


            case 0: {
                splashScreen.paint(g);
                break;
            }
            case 1: {
                ScreenNavigator.getInstance().paintScreens(g);
                // Translation and clip are reset because a screen may leave them changed, so the
                // layers below draw in canvas coordinates.
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // On touch devices the sprite at (5,5) is skipped for the listed screen types.
                if (hasPointerEvents() && !(ScreenNavigator.currentScreen instanceof ChatScreen) && !(ScreenNavigator.currentScreen instanceof ColorListScreen)
                        && !(ScreenNavigator.currentScreen instanceof QuizRoom) && !(ScreenNavigator.currentScreen instanceof BattleScreen2) && !(ScreenNavigator.currentScreen instanceof BattleScreen) && !(ScreenNavigator.currentScreen instanceof PlacementScreen)) {
                    UiSprites.drawSprite(g, 98, 5, 5, 0);
                }
                // Entries that are not Widgets are skipped. An exception ends widget painting for
                // this frame, but effects and the overlay still paint.
                try {
                    for (int i = 0; i < ChatScreen2.cachedViews.size(); ++i) {
                        if (!(ChatScreen2.cachedViews.elementAt(i) instanceof Widget)) {
                            continue;
                        }
                        ((Widget) ChatScreen2.cachedViews.elementAt(i)).paint(g);
                    }
                } catch (Exception exception) {
                }
                GameCanvas.paintEffects(g);
                break;
            }
        }
        // Painted last, so the overlay sits above everything in every state.
        if (overlay != null) {
            overlay.paint(g);
        }
    }

    /**
     * Loops until running is cleared, as MainMidlet.exitApp does, ending after the frame in
     * progress.
     */
    public final void run() {
        this.running = true;
        while (this.running) {
            long t1 = System.currentTimeMillis();

            if (overlay != null) {
                overlay.update();
            }
                    switch (state) {

                case 0: {
                    splashScreen.onAfterInput();
                    break;
                }
                case 1: {
                    ScreenNavigator.getInstance().updateFrame(pressedKeys, heldKeys, keyCodeBuffer);

                      for (int i = 0; i < effects.size(); i++) {
                          FloatingLabel effect = (FloatingLabel) effects.elementAt(i);
                effect.update();
            }
                    break;
                }
            }
           
            // pointerUp lasts one frame, except while a LuckyWheelScreen is current, where it
            // stays set until the next pointer press clears it.
            if (!(ScreenNavigator.currentScreen instanceof LuckyWheelScreen)) {
                pointerUp = false;
            }
            this.repaint();
            // serviceRepaints waits for paint to finish, so updates and painting of one frame
            // never overlap.
            this.serviceRepaints();

            // Keeps a frame at about 50 ms.
            long elapsed = System.currentTimeMillis() - t1;
            try {
                // Example: a 12 ms frame sleeps 38 ms, while a 70 ms frame sleeps only 1 ms to
                // yield the processor.
                if (elapsed < 50L) {
                    Thread.sleep(50L - elapsed);
                } else {
                    Thread.sleep(1L);
                }
            } catch (InterruptedException ignored) {
            }
        }
       
    }

    /**
     * The constructor sets instance itself, so a canvas built elsewhere is reused here.
     */
    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    public static void clearPressedKeys() {
        for (int i = 0; i < 21; i++) {
            pressedKeys[i] = false;
        }
    }

  /**
   * Edges are inclusive. Example: the rectangle (10,20,30,40) accepts x from 10 to 40 and y from
   * 20 to 60.
   */
  public static boolean isPointerInRect(int rectX, int rectY, int rectWidth, int rectHeight) {
        return pointerX >= rectX && pointerX <= rectX + rectWidth && pointerY >= rectY && pointerY <= rectY + rectHeight;
    }

    /**
     * startX is not subtracted. Example: pointerX 95 with cellSize 30 gives column 3.
     */
    public static int pointerColumn(int startX, int cellSize) {
        return pointerX / cellSize;
    }

    /**
     * Example: pointerY 130, startY 40 and cellHeight 30 give row 3. Integer division rounds
     * toward zero, so y 25 gives (25-40)/30 = 0.
     */
    public static int pointerRow(int startY, int cellHeight) {
        return (pointerY - startY) / cellHeight;
    }
 
    /**
     * The label always gets the fixed arguments 0 and -1 with the given position, image and
     * duration.
     */
    public static void addImageEffect(int frameCount, int x, int y, int offsetY, javax.microedition.lcdui.Image image, int duration) {
        effects.addElement(new FloatingLabel(x, y, 0, -1, image, duration));
    }

    public static void addSpriteEffect(int frameCount, int x, int y, int offsetY, PlayerProfile sprite, int duration) {
        effects.addElement(new FloatingLabel(x, y, 0, -1, sprite, duration));
    }

    public static void addTextEffect(String text, int x, int y, int offsetY, int duration) {
        effects.addElement(new FloatingLabel(x, y, text, -1, duration));
    }

    /**
     * Nothing here removes entries from effects, so every label added keeps being updated and
     * painted.
     */
    public static void paintEffects(Graphics g) {
        for (int i = 0; i < effects.size(); i++) {
            FloatingLabel effect = (FloatingLabel) effects.elementAt(i);
            effect.paint(g);
        }
    }

}
