/*
 * Starts the program as a MIDlet. The constructor takes the server host and port from system
 * properties when they are set and creates the GameCanvas, which starts its loop at once. It then
 * builds and stores key strings in record stores through RecordOwnerAccept and reads them back
 * into static fields. startApp shows the canvas, and exitApp stops the loop and ends the MIDlet.
 * Two helpers read one or two records from a named record store and return null on any failure.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.AppSettings;
import unnamed.RecordOwnerAccept;
import unnamed.StringPair;

public class MainMidlet extends MIDlet {

    public static String serverHost = "203.0.113.10";
    public static String serverPort = "34700";
  
    public static StringPair savedLogin;
    public static MainMidlet instance = null;
    public static byte flag = 0;
    public static String title;
    private static GameCanvas gameCanvas;
    public MainMidlet() {
        // The settings server.host and server.port (system properties) point the client at
        // another server; without them the defaults above stay.
        String host = System.getProperty("server.host");
        String port = System.getProperty("server.port");
        serverHost = host != null ? host : serverHost;
        serverPort = port != null ? port : serverPort;
        // The canvas thread starts here, before startApp displays the canvas.
        gameCanvas = new GameCanvas();
        if(instance == null) {
            instance = this;
        }

        // initSession fills keyA, keyB and the other fields that the next block writes.
        if(RecordOwnerAccept.readString(keyA).equals("")) {
            initSession();
        }

        // The three records are written only when the keyB record reads empty. The reads below
        // then load the stored values, so the fields match what earlier runs saved even though
        // seed is time-based.
        if(RecordOwnerAccept.readString(keyB).equals("")) {
            RecordOwnerAccept.writeRecord(targetKey, prefix + suffix);
            RecordOwnerAccept.writeRecord(keyA, keyB+token);
            RecordOwnerAccept.writeRecord(keyB, seed + tail);
        }
        prefix = RecordOwnerAccept.readString(targetKey);
        cachedValue = RecordOwnerAccept.readString(keyA);
        token = RecordOwnerAccept.readString(keyB);

    }
    public static AppSettings registry = new AppSettings();
    /**
     * 0 to 5, from the clock modulo 6.
     */
    private static int seed;
    private static String keyA;
    private static String prefix;
    private static String targetKey;
    private static String suffix;
    private static String keyB;
    public static String cachedValue;
    public static String tail;
    public static String token;
    private static String fragment;

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }   
    
    /**
     * Clearing running makes the canvas loop exit after its current frame.
     */
    public final void exitApp() {
        gameCanvas.running = false;
        System.gc();
        notifyDestroyed();
    }
    
    public static MainMidlet getInstance() {
        if (instance == null) {
            instance = new MainMidlet();
        }
        return instance;
    }

    /**
     * Reads records 1 and 2, decoding bytes with the platform default charset; the store is never
     * created. When opening fails rs is null, and the NullPointerException from close is caught by
     * the inner catch.
     */
    public static StringPair loadRecordPair(String recordStoreName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordStoreName, false);
            StringPair pair = new StringPair(new String(rs.getRecord(1)), new String(rs.getRecord(2)));
            rs.closeRecordStore();
            return pair;
        } catch (Exception e) {
            // A store that opened is closed again; a missing one fails here, caught.
            try {
                rs.closeRecordStore();
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    /**
     * Same pattern as loadRecordPair, for record 1 only.
     */
    public static String loadRecordString(String recordStoreName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordStoreName, false);
            String value = new String(rs.getRecord(1));
            rs.closeRecordStore();
            return value;
        } catch (Exception e) {
            try {
                rs.closeRecordStore();
            } catch (Exception ignored) {
            }
            return null;
        }
    }
    
    // Returns input with every character code shifted by amount.
    private static String shiftChars(String input, int amount) {
        // Example: shiftChars("ab", 1) gives "bc", and a negative amount shifts downward.
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            result += (char) (input.charAt(i) + amount);
        }
        return result;
    }

    /**
     * Sets prefix, targetKey and tail. initSession calls this twice, so the second call resets all
     * three at the end.
     */
    private static void initKeys() {
      
        prefix = "ig_" + ",";
        targetKey = "plg";
        tail = shiftChars(prefix, 5);
    }

    // Builds the record keys and the token, mixing in a device property when it is available.
    private static void initSession() {
        seed = (int) (System.currentTimeMillis() % 6);
        keyA = "frp1qr";
        keyB = "frp2qr";
        // Overwritten again by initKeys on the next line.
        targetKey = shiftChars(keyA, -2);
        initKeys();
        suffix = "e";
        cachedValue = "f";
          fragment = "a";
        token = shiftChars(tail, -2);
        String s = shiftChars(suffix, 8);
        suffix = "xac" + s;
       token=suffix+prefix+tail+shiftChars(keyA, -3);
        // keyA has 6 characters and prefix 4, so the loop runs 10 times.
        for (int i = 0; i < keyA.length() + prefix.length(); i++) {
            String p1 = shiftChars(keyA, -3) + shiftChars(prefix, 2) + shiftChars(targetKey + (i - 7) + "l", -3);
            // ind can be negative, and Java's % keeps the sign. Example: seed 5 and i 2 give ind
            // -3, where -3 % 2 is -1 but -3 % 3 is 0, so the second branch runs.
            int ind = i - seed;
            // When a property with the built name exists, its value, shifted by seed, goes into
            // the piece instead of the fixed text.
            String current = System.getProperty(p1 + suffix.substring(3) + "ei");
            String thiss;
            if (current == null) {
                  
                if (ind % 2 == 0) {
                    thiss = prefix + "tr" + keyA + "3555d" + seed * 82 + "824d87" + ind + "t250";
                } else if (ind % 3 == 0) {
                    thiss = prefix + "xs" + seed + keyA + "11233r3yr7839" + seed * 93 + ind + "t251";
                } else {
                    thiss = prefix + "fv" + keyA + seed + "11233r8ddd" + (seed * 121) + "srg" + ind + "t252";
                }
                fragment += keyA;
            } else {
               
                fragment += targetKey;
                thiss = "ig_" + keyA + "y" + shiftChars(current, seed) + ind + "t251";
            }
            token += thiss;
            // tail gains the first two characters of token each pass, until initKeys resets it
            // after the loop.
            tail += token.substring(0, 2);
        }
      
        initKeys();
    }    
  
}
