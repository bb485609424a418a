/*
 * Keeps an ordered list of screens (ChatScreen2) and the one shown, switching with key slots 15
 * (next) and 14 (previous) and tracking a scroll window over the list. GameCanvas calls
 * updateFrame each tick with its key arrays and paintScreens from paint, and forwards pointer
 * presses and size changes. Other code changes screens through showScreen, addScreen, removeScreen
 * or setCurrentScreen. Most state is static and shared with the single instance from getInstance,
 * and updateFrame ends by clearing GameCanvas.pressedKeys, so each press counts for one frame.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ThemeDraw;
import unnamed.LoginScreen;
import unnamed.ItemGridScreen;
import unnamed.DialogController;
import unnamed.Entity;
import unnamed.TextRenderer;
import unnamed.ChatScreen2;
import unnamed.Widget;

public final class ScreenNavigator {

    /**
     * (width - 40) / 3; example: a width of 240 gives 66.
     */
    private static int cellWidth;
    public static int headerBottom;
    private static int lineHeight;
    private static int visibleSlots;
    public static ScreenNavigator instance;
    private static Vector screens = new Vector();
    public static ChatScreen2 currentScreen;
    /**
     * Static, while scrollOffset and screenCount belong to the instance.
     */
    private static int currentIndex;
    private int screenWidth;
    private int screenHeight;
    /**
     * First list index of the visible window.
     */
    private int scrollOffset;
    /**
     * Kept equal to screens.size() by addScreen, removeScreen and clearScreens.
     */
    private int screenCount;
    private static Image background;
    private static int frameCounter = 0;
    public static boolean updatePaused;
    private static boolean dirty;
    private int scrollPosition;

    static {
        // Loaded once per class; a failure is ignored and leaves background null.
        try {
            if (background == null) {
                background = Image.createImage("/bkg.png");
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Uses the static instance, so getInstance must have run first. Example: a screen height of
     * 320 sets pendingKeyCode to 183.
     */
    public final void showLoginScreen(int screenW, int screenH) {
        setScreenSize(screenW, screenH);
        currentIndex = 0;
        ChatScreen2.pendingKeyCode = GameCanvas.screenHeight - 137;
        instance.clearScreens();
       LoginScreen loginScreen = new LoginScreen();
        instance.addScreen(loginScreen);
        currentScreen = loginScreen;
    }

    /**
     * Example: width 240 and a 16-pixel body font give cellWidth 66, and headerBottom and
     * rowMargin 19.
     */
    private void setScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        int buttonW = (w - 40) / 3;
        cellWidth = buttonW;
        lineHeight = TextRenderer.BodyFont.getHeight();
        headerBottom = lineHeight + 3;
        ThemeDraw.rowMargin = lineHeight + 3;

    }

    /**
     * If addScreen skips the screen as a duplicate, no entry matches and currentIndex keeps its
     * old value. currentScreen still ends up as the argument either way.
     */
    public final void showScreen(ChatScreen2 screen, boolean clearBeforeAdd, boolean showImmediately) {
        if (clearBeforeAdd) {
            clearScreens();
        }
        addScreen(screen);
        int target = screens.size();
        ChatScreen2 screenToBe = screen;
        ScreenNavigator nav = this;
        int screensSize = target;

        for (int i = 0; i < screensSize; i++) {
            ChatScreen2 candidate = (ChatScreen2) screens.elementAt(i);
            if (candidate.equals(screenToBe)) {
                currentIndex = i;
                // The window is pinned to the end when the screen is last or within the last
                // visibleSlots entries; otherwise it starts one before it, at 0 at least. Example:
                // 5 screens, 3 slots and index 1 give offset 0.
                if (i == screensSize - 1 || (currentIndex < screensSize - 1 && currentIndex > screensSize - visibleSlots) || currentIndex == screensSize - visibleSlots) {
                    nav.scrollOffset = screensSize - visibleSlots;
                } else {
                    nav.scrollOffset = currentIndex - 1;
                    if (nav.scrollOffset < 0) {
                        nav.scrollOffset = 0;
                    }
                }

                currentScreen = candidate;
            }
        }
        // Clears the buffered character so the new screen does not receive it.
        GameCanvas.keyCodeBuffer[0] = 0;
        currentScreen = screen;

    }

    /**
     * Clears the list first, so the screen becomes the only entry.
     */
    public final void showScreen(ChatScreen2 screen) {
        showScreen(screen, true, true);
    }

    // Adds the screen unless one with the same hint text is already listed.
    public final void addScreen(ChatScreen2 screen) {
        // Uses the width from setScreenSize. Example: 240 gives panelX 93.
        if (screen instanceof ItemGridScreen) {
            screen.panelX = screenWidth / 2 - 27;
        }
        if (screens == null) {
            screens = new Vector();
        }
        int index = 0;
        while (true) {
            if (index >= screens.size()) {
                screens.addElement(screen);
                screenCount = screens.size();
                GameCanvas.keyCodeBuffer[0] = 0;
                return;
            }
            // Screens match by hintText, not by identity.
            if (((ChatScreen2) screens.elementAt(index)).hintText.equals(screen.hintText)) {
                return;
            }
            index++;
        }
    }

    /**
     * The index and window move back before removal: both step back when the last screen is
     * current, and otherwise only the window does. Example: with 3 screens and index 2, removing
     * leaves index 1. Removing an earlier screen keeps the index, so the next screen becomes
     * current. An emptied list keeps the old currentScreen.
     */
    public final void removeScreen(ChatScreen2 screen) {
        int count = screens.size();
        if (currentIndex == count - 1) {

            if (scrollOffset > 0) {
                scrollOffset--;
                scrollPosition--;
            }
            if (currentIndex > 0) {
                currentIndex--;
            }
        } else if (scrollOffset > 0) {
            scrollOffset--;
            scrollPosition--;
        }
        screens.removeElement(screen);

        count = screens.size();
        screenCount = count;
        if (count > 0) {
            currentScreen = (ChatScreen2) screens.elementAt(currentIndex);
        }

        GameCanvas.keyCodeBuffer[0] = 0;

    }

    /**
     * currentScreen is left as it was.
     */
    public final void clearScreens() {
        screens.removeAllElements();
        currentIndex = 0;
        scrollOffset = 0;
        screenCount = 0;
        dirty = false;
        // A new list switches with LEFT and RIGHT again, until a screen that pauses it is added.
        updatePaused = false;
    }

    /**
     * Fills the whole area and the header band in one colour, then paints the current screen with
     * the dialog over it and resets the clip.
     */
    public final void paintScreens(Graphics g) {
        Graphics g2 = g;
        Graphics g3 = g2;

        g.setColor(41688);
        g2.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g2 = g3;
        g2.setColor(41688);
        g2.fillRect(0, 0, GameCanvas.screenWidth, ThemeDraw.rowMargin + 3);
        currentScreen.paint(g);
        DialogController.getInstance().paint(g);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public static ScreenNavigator getInstance() {
        if (instance == null) {
            instance = new ScreenNavigator();
        }
        return instance;
    }

    /**
     * A press cancels any release still pending in pointerUp.
     */
    protected static void handlePointerPressed(int pointerX, int pointerY) {

        GameCanvas.pointerUp = false;
        currentScreen.handlePointer(pointerX, pointerY);
    }

    /**
     * Order: the screen's own input, the dialog, cached widgets, then the selected item or
     * navigation. Exceptions are printed and swallowed, and clearPressedKeys always runs.
     */
    public final void updateFrame(boolean[] pressedKeys, boolean[] heldKeys, int[] keyCodeBuffer) {
        try {
            frameCounter = (frameCounter + 1) % 10000;
            currentScreen.handleInput(pressedKeys, heldKeys, keyCodeBuffer);
            DialogController.getInstance().update();

            try {
                // Each entry is cast to Widget; an exception skips the remaining updates for this
                // frame.
                for (int i = 0; i < ChatScreen2.cachedViews.size(); ++i) {
                    ((Widget) ChatScreen2.cachedViews.elementAt(i)).update();
                }
            } catch (Exception ex) {
            }

            if (!updatePaused) {
                // The selected item gets the keys first; screen navigation only runs if it does not handle them.
                if (currentScreen.selectedIndex != -1) {
                    boolean handled = ((Entity) currentScreen.items.elementAt(currentScreen.selectedIndex)).handleInput(pressedKeys);
                    if (!handled) {
                        ChatScreen2 tempScreen = currentScreen;
                        handleNavigationKeys(pressedKeys);
                    }
                } else {
                    handleNavigationKeys(pressedKeys);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString() + " update(boolean[]keyPressed,boolean[]keyHold,int currentAsccii[])");
        }
        GameCanvas.clearPressedKeys();
    }

    /**
     * Does nothing while a modal is open. A handled key slot is cleared so later code in the frame
     * does not see it again.
     */
    private void handleNavigationKeys(boolean[] pressedKeys) {
        if (ChatScreen2.modalOpen) {
            return;
        } else {
            if (pressedKeys[15]) {

                if (currentIndex < screens.size() - 1) {
                    currentIndex++;
                }
                // The window slides forward by one when the index passes its last slot.
                if (currentIndex > scrollOffset + screenCount - 1) {
                    scrollOffset++;
                    scrollPosition++;
                }
                currentScreen = (ChatScreen2) screens.elementAt(currentIndex);
                pressedKeys[15] = false;
                ChatScreen2 temp = currentScreen;
            } else if (pressedKeys[14]) {
                if (currentIndex > 0) {
                    --currentIndex;
                }
                // Stepping before the window start pulls the window to the new index.
                if (scrollOffset > currentIndex) {
                    scrollOffset = currentIndex;
                    scrollPosition--;
                }
                currentScreen = (ChatScreen2) screens.elementAt(currentIndex);
                pressedKeys[14] = false;
            }
        }
    }

    /**
     * The list and currentIndex are left unchanged.
     */
    public static void setCurrentScreen(ChatScreen2 screen) {
        currentScreen = screen;
    }

    /**
     * Recomputes the shared sizes first, then tells each listed screen its new size.
     */
    public final void handleSizeChanged(int screenW, int screenH) {

        setScreenSize(screenW, screenH);

        if (screens != null) {
            int screenCount = screens.size();
            for (int i = 0; i < screenCount; ++i) {
                ChatScreen2 screen = (ChatScreen2) screens.elementAt(i);
                screen.onResize(screenW, screenH);
            }
        }
    }
}
