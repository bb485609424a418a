/*
 * Test harness that starts a local GameServer and the MIDlet in MicroEmulator's headless runner
 * once per JVM, then drives the app as a user would by calling the GameCanvas key and pointer
 * handlers directly. Every input helper first waits in betweenFrames for the canvas thread to
 * sleep between frames, then pauses so the frame loop can react. waitFor and pressUntil poll
 * static screen state and fail with an AssertionError naming the current screen. login and
 * loginToMainMenu build on them to reach a known state.
 */
package main;

import org.microemu.app.Headless;

import standin.GameServer;
import unnamed.ChatScreen2;
import unnamed.LoginScreen;
import unnamed.MainMenu;

/**
 * Test helper: the stand-in server on 127.0.0.1 and the MIDlet in MicroEmulator's headless mode,
 * started once per test run, and the keys a user presses on the canvas.
 */
public final class Client {
    /**
     * Key codes passed straight to GameCanvas.keyPressed; type sends characters as their own
     * codes, which are all positive.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    public static GameServer server;

    /** Starts the server and the MIDlet, once, and waits for the login screen. */
    public static synchronized void start() throws Exception {
        // server doubles as the started flag: a second call, for example from another test class,
        // returns at once, and synchronized keeps two callers from both starting.
        if (server != null) {
            return;
        }
        // The port the server reports is handed to the MIDlet through the server.port property,
        // which must be set before Headless.main starts it.
        server = new GameServer(0);
        server.verbose = false;
        server.start();
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", String.valueOf(server.getPort()));
        System.setProperty("java.awt.headless", "true");
        // An in-memory record store and the system class loader let the tests reach the MIDlet's
        // static fields directly.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.MainMidlet"});
        // The server answers the first session packet with packet 2, a fresh login screen.
        server.waitFor(-127, 20000);
        pause(1000);
        waitFor("the login screen", () -> screen() instanceof LoginScreen && !ChatScreen2.modalOpen);
    }

    public static ChatScreen2 screen() {
        return ScreenNavigator.currentScreen;
    }

    /** Presses and releases one key, then lets the frame loop run. */
    public static void press(int keyCode) {
        // betweenFrames comes first, so the press is not cleared mid-frame; the 120 ms pauses give
        // the loop time to see both the press and the release.
        betweenFrames();
        GameCanvas.instance.keyPressed(keyCode);
        pause(120);
        GameCanvas.instance.keyReleased(keyCode);
        pause(120);
    }

    /** Presses the key until its effect shows (three tries, a second each): a press can be lost unseen. */
    public static void pressUntil(String what, int keyCode, java.util.function.BooleanSupplier effect) {
        // Up to three presses, each followed by a one-second poll of the effect; once the effect
        // shows, the method returns, so the key is never pressed again after success.
        for (int tries = 0; tries < 3; tries++) {
            press(keyCode);
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                if (effect.getAsBoolean()) {
                    return;
                }
                pause(50);
            }
        }
        throw new AssertionError("no effect of the key: " + what + "; screen is " + screen());
    }

    /** FIRE on an open message: its OK closes it. */
    public static void closeDialog() {
        pressUntil("OK", FIRE, () -> !ChatScreen2.modalOpen);
    }

    /** Taps the canvas at x, y (pointer press and release). */
    public static void tap(int x, int y) {
        betweenFrames();
        GameCanvas.instance.pointerPressed(x, y);
        pause(120);
        GameCanvas.instance.pointerReleased(x, y);
        pause(120);
    }

    /** A drag in steps: touch at x, y, drag to x, y, release at x, y. */
    public static void touch(int x, int y) {
        // Only touch waits for a frame gap; drag and release follow it directly, so the gesture
        // stays in order.
        betweenFrames();
        GameCanvas.instance.pointerPressed(x, y);
        pause(150);
    }

    public static void drag(int x, int y) {
        GameCanvas.instance.pointerDragged(x, y);
        pause(150);
    }

    public static void release(int x, int y) {
        GameCanvas.instance.pointerReleased(x, y);
        pause(150);
    }

    public static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            // Each char goes through press as its own code; TextInputField takes codes of 32 and
            // up as text.
            press(text.charAt(i));
        }
    }

    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for up to 10 s; the failure message names the current screen and
        // whether a modal dialog covers it.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen is " + screen()
                        + (ChatScreen2.modalOpen ? ", under an open dialog" : ""));
            }
            pause(50);
        }
    }

    /**
     * Cached canvas thread, searched for again whenever it is null or no longer alive.
     */
    private static Thread frameLoop;

    /**
     * Waits (up to a second) until the frame loop sleeps between frames: a press that lands while
     * it updates a frame can be cleared unseen at the end of that frame (ScreenNavigator.updateFrame).
     */
    private static void betweenFrames() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            if (frameLoop == null || !frameLoop.isAlive()) {
                frameLoop = null;
                // Scans all threads for a stack that matches; if several match, the last one found
                // is kept.
                for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    if (sleepsBetweenFrames(e.getValue())) {
                        frameLoop = e.getKey();
                    }
                }
            }
            // If no sleeping frame thread is seen within a second, the wait ends silently and the
            // input goes ahead anyway.
            if (frameLoop != null && sleepsBetweenFrames(frameLoop.getStackTrace())) {
                return;
            }
            pause(1);
        }
    }

    /** Whether the stack is the frame loop's sleep at the end of a frame (GameCanvas.run). */
    private static boolean sleepsBetweenFrames(StackTraceElement[] stack) {
        // The top frame must be a Thread method whose name starts with sleep.
        if (stack.length == 0 || !stack[0].getClassName().equals("java.lang.Thread") || !stack[0].getMethodName().startsWith("sleep")) {
            return false;
        }
        for (StackTraceElement frame : stack) {
            // The first app frame below the sleep decides: it must be GameCanvas.run, so a sleep
            // inside any other app method does not count.
            if (frame.getClassName().startsWith("main.") || frame.getClassName().startsWith("unnamed.")) {
                return frame.getClassName().equals("main.GameCanvas") && frame.getMethodName().equals("run");
            }
        }
        return false;
    }

    /** A fresh login screen (server packet 2), then a login with account and password. */
    public static void login(String account, String password) {
        ChatScreen2 before = screen();
        // Not connected (an earlier test dropped the line): the login screen connects again.
        boolean connected = server.push(2) > 0;
        // When the push reached no client, the current login screen is accepted as it is, since
        // nothing will replace it.
        waitFor("a fresh login screen", () -> (screen() != before || !connected) && screen() instanceof LoginScreen);
        pause(300);
        // A dialog an earlier test left open would take the keys.
        ChatScreen2.modalOpen = false;
        LoginScreen.accountField.setText("");
        LoginScreen.passwordField.setText("");
        type(account);
        // The password field is confirmed by its index in the screen's items, because a lost DOWN
        // would type the password into the account field.
        pressUntil("the password field", DOWN, () -> screen().selectedIndex == screen().items.indexOf(LoginScreen.passwordField));
        type(password);
        // The login shows the wait box, then the reply's screen (or message).
        pressUntil("the login", FIRE, () -> ChatScreen2.modalOpen || !(screen() instanceof LoginScreen));
    }

    public static void loginToMainMenu() {
        login("tester", "123456");
        waitFor("the main menu", () -> screen() instanceof MainMenu && !ChatScreen2.modalOpen);
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so lambdas and helpers need not declare it.
            throw new RuntimeException(e);
        }
    }
}
