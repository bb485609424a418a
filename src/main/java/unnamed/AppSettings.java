/*
 * Receives the network client's connection events and decodes every server packet into client
 * state and screen changes. `onPacket` switches on the packet type and reads its fields from
 * `packet.getDataInput()` in one fixed order, so each case must match the server's layout field
 * for field. The decoded values are written into static fields of many screens or passed to
 * methods on the shared `GameCanvas` screens, and `ScreenNavigator` is used to show the result.
 * Several packet types read a different layout depending on `GameMenu.selectedGame`, which packet
 * 36 sets when a game starts. Static fields here carry state between packets: the chunk countdown
 * for downloads, the pending menu reset, the word-warehouse flag and the coin and gem balances.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.GameCanvas;
import main.MainMidlet;
import main.ScreenNavigator;

/**
 * Implements the network listener callbacks. The instance itself holds only `serverUrl`; every
 * other field is static, so list buffers and counters survive across instances and are shared with
 * any code that reads them.
 */
public final class AppSettings implements NetListener {



    /**
     * Rows of three strings from the last list packet that used it (45, 17, 7, 15, 63 and 22).
     * Each of those packets assigns a new array here instead of filling the old one, so a screen
     * that was handed an earlier array keeps its own reference, unchanged.
     */
    private static String[][] entries = null;
    /**
     * One short per row of `entries`, filled by packet 7 and passed with those rows to
     * `DownloadScreen`, so index i of both arrays describes the same item.
     */
    private static short[] shorts = null;
    /**
     * Type ids that packet 9 turns into images once all chunks are stored; starts as a zero-length
     * array, and its length sizes the image array built there.
     */
    private static short[] shortBuf = new short[0];


    /**
     * One extra byte per row, read by packets 17 and 15 after a row's strings and passed to the
     * friend list or leaderboard screen alongside `entries`.
     */
    private static byte[] byteBuf = null;
    /**
     * Count of data chunks still expected; packet 9 decrements it before parsing and flushes
     * everything only when it lands on exactly zero. For example, set to 3, three chunk packets
     * take it to 2, 1 and then 0, and the third one triggers the save and reload.
     */
    public static int chunksLeft = 0;
    public static int mode;
    /**
     * One-shot request read by packet 11: 1 resets the full challenge statistics, 2 resets only
     * the timer and total score, and any other value changes nothing. Packet 11 sets it back to 0
     * after acting, so the reset happens once per request.
     */
    public static int pendingAction;
    private static boolean ready = false;
    private static Image[] images = null;
    /**
     * When true, the next word detail packet (5) opens the warehouse view instead of the power
     * words view, and that packet clears the flag again so the choice applies only once.
     */
    public static boolean wordWarehouse = false;
    /**
     * Balance read by packet 95, replaced whole each time rather than adjusted.
     */
    public static int coins;
    /**
     * Second balance from packet 95, read right after `coins`.
     */
    public static int gems;
    /**
     * Address used by the action attached to packet 31's confirm dialog; packet 31 overwrites it
     * with the address the server sends before showing that dialog.
     */
    String serverUrl = "http://wap.gamestudio.example";

    /**
     * The session info request goes out as soon as the link is up, before any packet from the
     * server is handled.
     */
    public final void onConnected() {
        ServerRequests.sendSessionInfo();
    }

    /**
     * The client's queue is cleared before the user is told, so nothing waiting in it is kept once
     * the connection attempt has failed.
     */
    public final void onConnectFailed() {
        NetClient.getInstance().clearQueue();
        ChatScreen2.showMessage("Connection fail! Please check wifi/3G/GPRS and try again");
    }

    /**
     * `GameCanvas.initialized` becomes true only at the end of a successful login (packet 3).
     * Before that a disconnect exits the application; after it the user is sent back to a fresh
     * login screen.
     */
    public final void onDisconnected() {
        ChatScreen2.showMessage("Disconnected");
        if (GameCanvas.initialized)
            ScreenNavigator.instance.showScreen(new LoginScreen(), true, true);
        else
            MainMidlet.getInstance().exitApp();
    }

    /**
     * Dispatches on `packet.type`. Each case reads its fields in order from `getDataInput()`, and
     * one field of the wrong width shifts every read after it. Most cases catch `IOException` or
     * `Exception`, print or ignore it, and return, so a short packet can leave values half
     * updated. A type with no case returns without reading anything.
     */
    public final void onPacket(Packet packet) {
        switch (packet.type) {
            default:
                // Unknown packet types are ignored; the packet body is never read.
                return;

            // Question start. The locals start with defaults, so if reading stops early
            // `startQuestion` still runs with whatever was read; `options` stays null if the count
            // byte was never reached.
            case 41: {
                String question = "";
                byte seat = 0;
                int questionId = 0;
                String options[] = null;
                try {
                    seat = packet.getDataInput().readByte();
                    questionId = packet.getDataInput().readInt();
                    question = packet.getDataInput().readUTF();
                    // The option count is a signed byte, so at most 127 options. A negative count
                    // makes the array allocation throw, which the catch-all below swallows,
                    // leaving `options` null.
                    options = new String[packet.getDataInput().readByte()];
                    for (int j = 0; j < options.length; j++)
                        options[j] = packet.getDataInput().readUTF();

                } catch (Exception _ex) {
                }
                // The modal flag is cleared on both the success and the failure path, so the
                // screen stops waiting even when the question could not be parsed.
                ChatScreen2.modalOpen = false;
                GameCanvas.quizRoom.startQuestion(seat, questionId, question, options);
                return;
            }

            // Answer reveal: three bytes in order (the chosen index and two answer bytes). Any
            // byte not read stays 0 before `showAnswer` is called.
            case 42: {
                byte chosen = 0;
                byte firstAnswer = 0;
                byte secondAnswer = 0;
                try {
                    chosen = packet.getDataInput().readByte();
                    firstAnswer = packet.getDataInput().readByte();
                    secondAnswer = packet.getDataInput().readByte();
                } catch (Exception _ex) {
                }
                GameCanvas.quizRoom.showAnswer(chosen, firstAnswer, secondAnswer);
                return;
            }

            // Match result. Its layout depends on which game is running, taken from
            // `GameMenu.selectedGame`; game 1 and games above 6 read nothing and just return.
            case 43:
                try {
                    switch (GameMenu.selectedGame) {
                        case 0: {
                            byte playerPoints = 0;
                            byte opponentPoints = 0;
                            String message = packet.getDataInput().readUTF();
                            byte result = packet.getDataInput().readByte();
                            // Game 0 sends the two point bytes only when the result byte is 1. Any
                            // other result passes both points as 0 without reading further.
                            if (result == 1) {
                                playerPoints = packet.getDataInput().readByte();
                                opponentPoints = packet.getDataInput().readByte();
                            }
                            GameCanvas.quizRoom.showResult(result, message, playerPoints, opponentPoints);
                            return;
                        }
                        // Games 2, 3 and 4 all store the first string in the shared static
                        // `BingoScreen.currentLabels` before reading the two result bytes. Game 3
                        // also carries a second string, read between the labels and the bytes.
                        case 2: {
                            byte[] bytes = new byte[2];
                            BingoScreen.currentLabels = packet.getDataInput().readUTF();
                            bytes[0] = packet.getDataInput().readByte();
                            bytes[1] = packet.getDataInput().readByte();
                            GameCanvas.battleScreen.applyResult(bytes);
                            return;
                        }
                        case 3: {
                            byte[] bytes = new byte[2];
                            BingoScreen.currentLabels = packet.getDataInput().readUTF();
                            BingoScreen.currentMessage2 = packet.getDataInput().readUTF();
                            bytes[0] = packet.getDataInput().readByte();
                            bytes[1] = packet.getDataInput().readByte();
                            GameCanvas.battleScreen2.onResult(bytes);
                            return;
                        }
                        case 4: {
                            byte[] bytes = new byte[2];
                            BingoScreen.currentLabels = packet.getDataInput().readUTF();
                            bytes[0] = packet.getDataInput().readByte();
                            bytes[1] = packet.getDataInput().readByte();
                            GameCanvas.placementScreen.restoreState(bytes);
                            return;
                        }
                        // Game 5 carries no payload; the room screen is simply reset.
                        case 5:
                            GameCanvas.roomScreen.resetState();
                            return;
                        // Game 6 sends a board cell as two bytes followed by an int value; the
                        // `break` leaves the inner switch and reaches the `return` after the
                        // catch.
                        case 6: {
                            byte cellX = packet.getDataInput().readByte();
                            byte cellY = packet.getDataInput().readByte();
                            int value = packet.getDataInput().readInt();
                            GameCanvas.gameScreen.setMove(cellX, cellY, value);
                            break;
                        }
                    }
                } catch (Exception _ex) {
                }
                return;

            // Player search results. The search screen is created and made current before parsing,
            // so it appears even if the body is malformed; on an `IOException` `setPlayers` is
            // never called and the screen keeps its initial contents.
            case 45:
                GameCanvas.findPlayerScreen = new FindPlayerScreen();
                ScreenNavigator.instance.addScreen(GameCanvas.findPlayerScreen);
                ScreenNavigator.currentScreen = GameCanvas.findPlayerScreen;
                try {
                    Character aplayerinfo[] = null;
                    byte byte15;
                    // The count byte is assigned inside the array-size expression, so it sizes
                    // both the string rows and the `Character` array. Each row is three strings,
                    // then a layer count byte, then that many short template ids.
                    entries = new String[byte15 = packet.getDataInput().readByte()][3];
                    aplayerinfo = new Character[byte15];
                    for (int j5 = 0; j5 < byte15; j5++) {
                        for (int j1 = 0; j1 < 3; j1++)
                            entries[j5][j1] = packet.getDataInput().readUTF();

                        // The first string of the row becomes the character's label; the other two
                        // strings are kept only in `entries`.
                        aplayerinfo[j5] = new Character();
                        aplayerinfo[j5].label = entries[j5][0];
                        aplayerinfo[j5].layers.removeAllElements();
                        byte byte6 = packet.getDataInput().readByte();
                        for (int k3 = 0; k3 < byte6; k3++) {
                            short word0 = packet.getDataInput().readShort();
                            // Each short is an index into `MapScreen.kitTemplates`, and the
                            // template object found there is added by reference, not copied. An
                            // index outside the vector throws `ArrayIndexOutOfBoundsException`,
                            // which the `IOException` catch here does not handle, so it leaves
                            // `onPacket`.
                            PlayerProfile playerinfo = (PlayerProfile) MapScreen.kitTemplates.elementAt(word0);
                            aplayerinfo[j5].layers.addElement(playerinfo);
                        }

                        // Every layer list built in this class is sorted with `GameUtil.sortByKey`
                        // after it is filled, so layers arriving in any order end up in the same
                        // order.
                        GameUtil.sortByKey(aplayerinfo[j5].layers);
                    }

                    // An empty result is passed as two nulls rather than as empty arrays, so the
                    // screen must treat null as "no players".
                    if (byte15 > 0)
                        GameCanvas.findPlayerScreen.setPlayers(entries, aplayerinfo);
                    else
                        GameCanvas.findPlayerScreen.setPlayers(((String[][]) (null)), ((Character[]) (null)));

                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                ChatScreen2.modalOpen = false;
                return;

            // Game invitation, handled only while no game has been launched; once packet 36 sets
            // `GameMenu.launched`, invitations are dropped without reading their body.
            case 46:
                if (!GameMenu.launched) {
                    String inviter = "";
                    byte room = 0;
                    byte table = 0;
                    byte game = 0;
                    byte level = 0;
                    try {
                        inviter = packet.getDataInput().readUTF();
                        room = packet.getDataInput().readByte();
                        table = packet.getDataInput().readByte();
                        game = packet.getDataInput().readByte();
                        level = packet.getDataInput().readByte();
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                    // The game byte picks both the level name list and the row of
                    // `GameMenu.gameNames`. The level byte must be a valid index into that game's
                    // list, otherwise `levelName` throws.
                    String levelText = levelName(game, level);
                    // Yes carries the room and table bytes into `SendCodeAction`, and No clears
                    // the busy state. The third entry has an empty label and does nothing.
                    ChatScreen2.showConfirm((new StringBuffer()).append(inviter).append(" wants to invite you to play game ").append(GameMenu.gameNames[game][0]).append(", level ' ").append(levelText).append(" '").toString(), new ActionEntry("Yes", new SendCodeAction(this, room, table)), new ActionEntry("No", new ClearBusyAction(this)), new ActionEntry("", new NoOpAction2(this)));
                    return;
                }
                return;

            // Server-proposed registration: a prompt message, then a login and a password that the
            // Yes action passes to `RegisterAction`. If reading fails, the dialog still appears
            // with whatever strings were read.
            case 49: {
                String message = "";
                String login = "";
                String password = "";
                try {
                    message = packet.getDataInput().readUTF();
                    login = packet.getDataInput().readUTF();
                    password = packet.getDataInput().readUTF();
                } catch (IOException ioexception1) {
                    ioexception1.printStackTrace();
                }
                ChatScreen2.showConfirm(message, new ActionEntry("Yes", new RegisterAction(this, login, password)), new ActionEntry("No", new ClearWaitAction(this)), new ActionEntry("", new IdleAction(this)));
                // Most reply handlers reset `ChatScreen2.retryCountdown` to 0 once a reply has
                // been handled; this one does so after opening the dialog.
                ChatScreen2.retryCountdown = 0;
                return;
            }

            // Banner text. The leading byte is read and discarded, then the string is queued and
            // the banner registered; both calls happen only when the string was read.
            case 48:
                try {
                    packet.getDataInput().readByte();

                    String s3 = packet.getDataInput().readUTF();
                    MessageBanner.getInstance().enqueue(s3);
                    MessageBanner.getInstance().register();
                    return;
                } catch (IOException ioexception2) {
                    ioexception2.printStackTrace();
                }
                return;

            // Ready or status change for a seat. The two bytes default to 0 on a read failure and
            // are still passed on. Games 1 and 7 or higher have no target and ignore the update.
            case 40: {
                byte seat = 0;
                byte state = 0;
                try {
                    seat = packet.getDataInput().readByte();
                    state = packet.getDataInput().readByte();
                } catch (IOException ioexception2) {
                    ioexception2.printStackTrace();
                }
                switch (GameMenu.selectedGame) {
                    case 0:
                        GameCanvas.quizRoom.onOpponentStatus(seat, state);
                        break;
                    case 2:
                        GameCanvas.battleScreen.onResult(seat, state);
                        break;
                    case 3:
                        GameCanvas.battleScreen2.onReadyChanged(seat, state);
                        break;
                    case 4:
                        GameCanvas.placementScreen.setReadyState(seat, state);
                        break;
                    case 5:
                        GameCanvas.roomScreen.setReady(seat, state);
                        break;
                    case 6:
                        GameCanvas.gameScreen.setReady(seat, state);
                        break;
                }
                // Cleared after the dispatch regardless of which game handled the update or
                // whether any did.
                ChatScreen2.modalOpen = false;
                return;
            }

            case 33:
                return;
            // Bingo reset message: clears the drawn rows and the timer first, then stores the
            // message and reactivates the menu item. The clears happen even if the string cannot
            // be read.
            case 16:
                VectorRegistry.bingoRows.removeAllElements();
                GameCanvas.bingoScreen.secondsLeft = 0;
                try {
                    BingoScreen.currentMessage2 = packet.getDataInput().readUTF();
                    GameCanvas.bingoScreen.activateMenuItem();
                } catch (IOException ioexception3) {
                    ioexception3.printStackTrace();
                }
                return;

            // Friend list. Each row is three strings, then a status byte stored in `byteBuf`, then
            // the layer count and template ids; the byte sits between the strings and the layers,
            // unlike search results.
            case 17:
                try {
                    byte byte5 = packet.getDataInput().readByte();
                    entries = new String[byte5][3];
                    Character aplayerinfo1[] = new Character[byte5];
                    byteBuf = new byte[byte5];
                    for (int i = 0; i < byte5; i++) {
                        for (int k1 = 0; k1 < 3; k1++)
                            entries[i][k1] = packet.getDataInput().readUTF();

                        byteBuf[i] = packet.getDataInput().readByte();
                        aplayerinfo1[i] = new Character();
                        aplayerinfo1[i].label = entries[i][0];
                        aplayerinfo1[i].layers.removeAllElements();
                        byte byte7 = packet.getDataInput().readByte();
                        for (int j3 = 0; j3 < byte7; j3++) {
                            short word1 = packet.getDataInput().readShort();
                            PlayerProfile playerinfo1 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word1);
                            aplayerinfo1[i].layers.addElement(playerinfo1);
                        }

                        GameUtil.sortByKey(aplayerinfo1[i].layers);
                    }

                    // A non-empty list also sets `ScreenNavigator.updatePaused`. An empty list
                    // builds the screen with three nulls and leaves that flag untouched.
                    if (byte5 > 0) {
                        FriendListScreen friendList = new FriendListScreen(entries, aplayerinfo1, byteBuf);
                        ScreenNavigator.instance.addScreen(friendList);
                        ScreenNavigator.currentScreen = friendList;
                        ScreenNavigator.updatePaused = true;
                        ChatScreen2.retryCountdown = 0;
                        return;
                    }
                    FriendListScreen friendList = new FriendListScreen(null, null, null);
                    ScreenNavigator.instance.addScreen(friendList);
                    ScreenNavigator.currentScreen = friendList;
                    ChatScreen2.retryCountdown = 0;
                    return;
                } catch (IOException ioexception4) {
                    ioexception4.printStackTrace();
                }
                return;

            // Download catalogue. Here the short id comes before each row's three strings, the
            // reverse of most other lists, and all existing screens are cleared before the new one
            // is shown.
            case 7:
                try {
                    byte byte6 = packet.getDataInput().readByte();
                    entries = new String[byte6][3];
                    shorts = new short[byte6];
                    for (int j = 0; j < byte6; j++) {
                        shorts[j] = packet.getDataInput().readShort();
                        for (int l1 = 0; l1 < 3; l1++)
                            entries[j][l1] = packet.getDataInput().readUTF();

                    }

                    ScreenNavigator.instance.clearScreens();
                    DownloadScreen downloadScreen = new DownloadScreen(entries, shorts);
                    ScreenNavigator.instance.addScreen(downloadScreen);
                    ScreenNavigator.currentScreen = downloadScreen;
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception5) {
                    ioexception5.printStackTrace();
                }
                return;

            // One stored data chunk. `chunksLeft` is decremented before anything is read, so a
            // chunk that fails to parse still counts toward the total.
            case 9:
                try {
                    chunksLeft--;
                    short word2 = packet.getDataInput().readShort();
                    int length = packet.getDataInput().readInt();
                    // The declared length must be between 0 and the bytes left in the packet. A
                    // negative or oversized length throws before any buffer is allocated, and the
                    // catch-all below ends the handler.
                    if (length < 0 || length > packet.getDataInput().available())
                        throw new IOException();
                    byte abyte0[] = new byte[length];
                    packet.getDataInput().read(abyte0, 0, length);
                    // Chunks are held in memory in `VectorRegistry.received` until the last one
                    // arrives.
                    VectorRegistry.received.addElement(new Packet2(word2, abyte0, length));
                    // On the final chunk every buffered chunk is written to its own record store
                    // named "ENG" plus the chunk type, for example type 12 goes to "ENG12". A
                    // failed write is printed and skipped, so the other chunks are still saved.
                    if (chunksLeft == 0) {
                        for (int i1 = 0; i1 < VectorRegistry.received.size(); i1++) {
                            Packet2 packet2 = (Packet2) VectorRegistry.received.elementAt(i1);
                            try {
                                ChatScreen2.writeRecord((new StringBuffer()).append("ENG").append(packet2.type).toString(), packet2.data);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        // The stores are then listed and every one whose name starts with "ENG" is
                        // read back. The digits after the prefix are parsed as the chunk type and
                        // the chunk is appended to `received` again.
                        String as1[] = RecordStore.listRecordStores();
                        Object avector[] = new Object[shortBuf.length];
                        for (int k5 = 0; k5 < as1.length; k5++)
                            if (as1[k5].substring(0, 3).compareTo("ENG") == 0) {
                                byte abyte2[] = ChatScreen2.readRecord((new StringBuffer()).append("ENG").append(as1[k5].substring(3)).toString());
                                Packet2 packet2_1 = new Packet2(Short.parseShort(as1[k5].substring(3)), abyte2, abyte2.length);
                                VectorRegistry.received.addElement(packet2_1);
                                // A reloaded chunk whose type equals an entry in `shortBuf` is
                                // decoded into an `Image` at that entry's index.
                                for (int i6 = 0; i6 < avector.length; i6++)
                                    if (packet2_1.type == shortBuf[i6])
                                        avector[i6] = Image.createImage(((byte[]) (packet2_1.data)), 0, packet2_1.length);

                            }

                        // After the save and reload the user is taken to a fresh login screen,
                        // replacing every open screen.
                        ScreenNavigator.instance.clearScreens();
                        LoginScreen loginscreen = new LoginScreen();
                        ScreenNavigator.instance.addScreen(loginscreen);
                        ScreenNavigator.currentScreen = loginscreen;
                    }
                } catch (Exception _ex) {
                }
                return;

            // Text screen from the server. The modal flag is cleared and all screens replaced; if
            // the string cannot be read, nothing changes.
            case 34:
                try {
                    String s8 = packet.getDataInput().readUTF();
                    ChatScreen2.modalOpen = false;
                    ScreenNavigator.instance.clearScreens();
                    SmsScreen smsscreen = new SmsScreen(s8);
                    ScreenNavigator.instance.addScreen(smsscreen);
                    ScreenNavigator.currentScreen = smsscreen;
                } catch (Exception _ex) {
                }
                return;

            case 8:
                return;

            case 6:
                return;

            // Login accepted. Fixed header: best points short, kind int, language int, one ignored
            // byte, player id int, animation byte. The local sprite is then built from that header
            // and the name typed on the login screen.
            case 3: {
                try {
                    QuizScreen.bestPoints = packet.getDataInput().readShort();
                    int kind = packet.getDataInput().readInt();
                    LanguageScreen.selectedLanguage = packet.getDataInput().readInt();
                    packet.getDataInput().readByte();
                    // The account field text, not a value from the packet, becomes the saved name
                    // and the local sprite's label.
                    LoginScreen.savedCredentials = LoginScreen.accountField.getText();
                    // The same id goes to both `LoginScreen.playerId` and
                    // `MapScreen.localPlayerId` so the two screens agree on who the local player
                    // is.
                    LoginScreen.playerId = MapScreen.localPlayerId = packet.getDataInput().readInt();
                    LoginScreen.animation = new SpriteAnimation(packet.getDataInput().readByte());
                    MapScreen.currentSprite = new Character();
                    MapScreen.currentSprite.id = LoginScreen.playerId;
                    MapScreen.currentSprite.label = LoginScreen.savedCredentials;
                    // The int kind is narrowed to a byte; -1 marks a player with no appearance
                    // chosen yet, and that value later routes to the gender screen.
                    MapScreen.currentSprite.kind = (byte) kind;
                    // The layer list is present in the packet only when both kind and id differ
                    // from -1. For such a player the read moves straight on to the trailing
                    // strings.
                    if (kind != -1 && MapScreen.currentSprite.id != -1) {
                        MapScreen.currentSprite.layers.removeAllElements();
                        byte byte10 = packet.getDataInput().readByte();
                        for (int i2 = 0; i2 < byte10; i2++) {
                            short word3 = packet.getDataInput().readShort();
                            PlayerProfile playerinfo2 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word3);
                            MapScreen.currentSprite.layers.addElement(playerinfo2);
                        }

                        GameUtil.sortByKey(MapScreen.currentSprite.layers);
                    }
                    // Two follow-up requests go out from inside the parse. The second is sent only
                    // when the stored "niapc" value is 0, and it uses the stored ticket and id
                    // values.
                    ServerRequests.sendRequestNinetyFive();
                    int k7;
                    if ((k7 = RecordOwnerAccept.readInt("niapc")) == 0)
                        ServerRequests.sendNameAndValue(RecordOwnerAccept.readString("niapticket"), RecordOwnerAccept.readInt("niappid"));
                } catch (IOException ioexception8) {
                    ioexception8.printStackTrace();
                }
                // The current points start from the best points just received, even if later reads
                // failed.
                QuizScreen.points = QuizScreen.bestPoints;
                // The account and password are stored only when the remember box is on option 1.
                if (LoginScreen.rememberBox.toggleIndex == 1)
                    ChatScreen2.saveAccount(LoginScreen.accountField.getText(), LoginScreen.passwordField.getText());
                ScreenNavigator.getInstance().clearScreens();
                Vector vector = new Vector();
                try {
                    // Every remaining string in the packet is collected until no bytes are left.
                    // These strings decide which screen follows the login.
                    for (; packet.getDataInput().available() > 0; vector.addElement(packet.getDataInput().readUTF())) ;
                } catch (IOException ioexception5) {
                    ioexception5.printStackTrace();
                }
                // A kind of -1 goes to the gender screen with the strings. Otherwise no strings
                // opens the main menu, and one or more strings opens the tip screen.
                if (MapScreen.currentSprite.kind == -1) {
                    GenderScreen genderscreen = new GenderScreen(vector);
                    ScreenNavigator.getInstance().showScreen(genderscreen);
                } else if (vector.size() == 0) {
                    MainMenu mainmenu = new MainMenu();
                    ScreenNavigator.getInstance().showScreen(mainmenu);
                } else {
                    TipScreen tipscreen = new TipScreen(vector);
                    ScreenNavigator.getInstance().showScreen(tipscreen);
                }
                // Marks the session as logged in, which changes `onDisconnected` from exiting the
                // application to returning to the login screen.
                GameCanvas.initialized = true;
                ChatScreen2.retryCountdown = 0;
                return;
            }

            // Return to login: all screens are cleared and a new login screen becomes current.
            case 2: {
                ScreenNavigator.instance.clearScreens();
                LoginScreen loginscreen1 = new LoginScreen();
                ScreenNavigator.instance.addScreen(loginscreen1);
                ScreenNavigator.currentScreen = loginscreen1;
                return;
            }

            // Server message: one leading byte is discarded and the following string is shown.
            case 0:
                try {
                    packet.getDataInput().readByte();
                    ChatScreen2.showMessage(packet.getDataInput().readUTF());
                } catch (IOException ioexception6) {
                    ioexception6.printStackTrace();
                }
                ChatScreen2.retryCountdown = 0;
                return;

            // Two strings are passed to `ChatScreen2.runInThread` together with the success and
            // failure actions. The registration form is flagged to clear even if reading failed.
            case 10: {
                String s8 = "";
                String s9 = "";
                try {
                    s8 = packet.getDataInput().readUTF();
                    s9 = packet.getDataInput().readUTF();
                } catch (IOException ioexception9) {
                    ioexception9.printStackTrace();
                }
                ChatScreen2.runInThread(s8, s9, new RegisterOkAction(this), new RegisterFailNoticeAction(this));
                RegisterScreen.clearFormPending = true;
                ChatScreen2.retryCountdown = 0;
                return;
            }

            // Challenge menu. Layout: menu id int, title, item count byte, that many item strings,
            // and one trailing byte that is ignored; the previous screens are replaced by the new
            // menu.
            case 11:
                try {
                    MenuScreen.menuId = packet.getDataInput().readInt();
                    String title = packet.getDataInput().readUTF();
                    String items[] = new String[packet.getDataInput().readByte()];
                    for (int j8 = 0; j8 < items.length; j8++)
                        items[j8] = packet.getDataInput().readUTF();

                    packet.getDataInput().readByte();
                    ScreenNavigator.instance.clearScreens();
                    MenuScreen menuscreen = new MenuScreen(title, items);
                    ScreenNavigator.instance.addScreen(menuscreen);
                    ScreenNavigator.currentScreen = menuscreen;
                    // `pendingAction` 1 resets all challenge counters, including `deaths`, `stage`
                    // and both card scores. For example, with 1 pending, `stage` is set to 0 here
                    // and raised to 1 a few lines below, so the first menu of a fresh run is stage
                    // 1.
                    if (pendingAction == 1) {
                        MenuScreen.startTime = System.currentTimeMillis();
                        MenuScreen.deaths = 0;
                        MenuScreen.score = 0;
                        MenuScreen.stage = 0;
                        MenuScreen.mode = 0;
                        CardGameScreen.bonusScore = 0;
                        CardGameScreen.totalScore = 0;
                        pendingAction = 0;
                    } else if (pendingAction == 2) {
                        MenuScreen.startTime = System.currentTimeMillis();
                        CardGameScreen.totalScore = 0;
                        pendingAction = 0;
                    }
                    // Every new menu starts with no answer pending, inactive and unfinished,
                    // whatever the previous menu left behind.
                    MenuScreen.pendingState = 0;
                    MenuScreen.isActive = false;
                    MenuScreen.finished = false;
                    menuscreen.centerOption.label = "Choose";
                    // `stage` grows by one for every menu packet, counting menus shown since the
                    // last full reset.
                    MenuScreen.stage++;
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception10) {
                    ioexception10.printStackTrace();
                }
                return;

            // End of round: the points short and the round byte are stored and the round marked
            // finished. The "Next" dialog is shown even if the reads fail.
            case 28:
                try {
                    QuizScreen.points = packet.getDataInput().readShort();
                    QuizScreen.roundNumber = packet.getDataInput().readByte();
                    MenuScreen.finished = true;
                    ChatScreen2.modalOpen = false;
                } catch (IOException ioexception11) {
                    ioexception11.printStackTrace();
                }
                ChatScreen2.showWithAction("Finish Round!", new ActionEntry("Next", new StartGameAction(this)));
                return;

            // Game over carries no payload. The dialog is shown first, then `MenuScreen.finished`
            // is set.
            case 29:
                ChatScreen2.modalOpen = false;
                ChatScreen2.showWithAction("Game Over", new ActionEntry("End", new ContinueGameAction(this)));
                MenuScreen.finished = true;
                return;

            // Answer check. A positive byte is the points earned; zero or negative means wrong.
            case 13:
                try {
                    byte points;
                    // Correct answers add the points to both `score` and `mode`; for example
                    // `score` 3 and a byte of 2 give 5. `setCommand(1)` then advances the menu.
                    if ((points = packet.getDataInput().readByte()) > 0) {
                        MenuScreen.pendingState = 1;
                        MenuScreen.isActive = true;
                        MenuScreen.instance.centerOption.label = "Next";
                        MenuScreen.score += points;
                        MenuScreen.mode += points;
                        ChatScreen2.showWithAction("Correct! Continue.", new ActionEntry("Next", new CloseAction(this)));
                        MenuScreen.setCommand((byte) 1);
                    } else {
                        MenuScreen.pendingState = -1;
                        MenuScreen.gameOverPending = true;
                        ChatScreen2.showMessage("Incorrect! Pick again.");
                        MenuScreen.setCommand((byte) 2);
                    }
                } catch (IOException ioexception12) {
                    ioexception12.printStackTrace();
                }
                return;

            // Player report. Fields are read in wire order into `ServerRequests.cells`, and the
            // target indices do not follow that order. The icon short read first is also copied
            // into `cells[10]`.
            case 14:
                try {
                    LoginScreen.iconId = packet.getDataInput().readShort();
                    ServerRequests.cells[0] = packet.getDataInput().readShort();
                    ServerRequests.cells[1] = packet.getDataInput().readInt();
                    ServerRequests.cells[2] = packet.getDataInput().readInt();
                    ServerRequests.cells[3] = packet.getDataInput().readInt();
                    ServerRequests.cells[4] = packet.getDataInput().readInt();
                    ServerRequests.cells[5] = packet.getDataInput().readShort();
                    ServerRequests.cells[6] = packet.getDataInput().readShort();
                    ServerRequests.cells[7] = packet.getDataInput().readByte();
                    ServerRequests.cells[8] = packet.getDataInput().readInt();
                    ServerRequests.cells[9] = packet.getDataInput().readInt();
                    ServerRequests.cells[7] = packet.getDataInput().readInt();
                    MyReportScreen.selectedIndex10 = packet.getDataInput().readByte();
                    ServerRequests.cells[10] = LoginScreen.iconId;
                    // When no cached group exists for an icon id, the icon is requested from the
                    // server. Packets 20, 76, 78, 80 and 81 repeat this check for every id they
                    // receive.
                    if (ChatScreen2.findGroup(LoginScreen.iconId) == null)
                        ServerRequests.sendIconUpdate(LoginScreen.iconId);
                    ServerRequests.cells[11] = packet.getDataInput().readInt();
                    ServerRequests.cells[12] = packet.getDataInput().readInt();
                    ServerRequests.cells[13] = packet.getDataInput().readInt();
                    ServerRequests.cells[14] = packet.getDataInput().readByte();
                    // The boolean is stored as 1 or 0 because `cells` holds numbers.
                    if (packet.getDataInput().readBoolean())
                        ServerRequests.cells[15] = 1;
                    else
                        ServerRequests.cells[15] = 0;
                    LoginScreen.animation = null;
                    LoginScreen.animation = new SpriteAnimation(packet.getDataInput().readByte());
                    ServerRequests.cells[16] = packet.getDataInput().readInt();
                    // The whole `cells` array goes to the report screen, so every index must be
                    // filled before this call.
                    ScreenNavigator.instance.showScreen(new MyReportScreen(ServerRequests.cells), true, true);
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception13) {
                    ioexception13.printStackTrace();
                }
                return;

            // Lucky wheel result. The loop runs only for i equal to 0, so exactly one reward is
            // read and the wheel gets a one-element list; `playerId` is captured before parsing.
            case 80:
                try {
                    int playerId = LoginScreen.playerId;
                    Vector rewards = new Vector();
                    for (int i = 0; i <= 0; i++) {
                        EntryData reward = new EntryData();
                        // Reward type 0 is an item template int followed by a duration in days;
                        // types 1 and 2 are an int amount stored in `x`; type 3 is an icon short;
                        // any other type carries no further data.
                        reward.type = packet.getDataInput().readByte();
                        switch (reward.type) {
                            case 0: {
                                int templateId = packet.getDataInput().readInt();
                                reward.target = new PlayerProfile();
                                reward.target = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                                int days;
                                // A duration of -1 and a duration of 0 each get their own fixed
                                // label. Any other value N is wrapped as "(" + N + fixed suffix +
                                // ")"; for example 7 gives "(7" plus the suffix and ")".
                                if ((days = packet.getDataInput().readInt()) == -1) {
                                    reward.label = "(v\u0129nh vi\u1ec5n)";
                                    break;
                                }
                                if (days == 0) {
                                    reward.label = "";
                                    break;
                                }
                                reward.label = new StringBuffer("(").append(days).append(" ng\u00e0y)").toString();
                                break;
                            }
                            case 1:
                            case 2:
                                reward.x = packet.getDataInput().readInt();
                                break;
                            case 3:
                                reward.index = packet.getDataInput().readShort();
                                if (ChatScreen2.findGroup(reward.index) == null)
                                    ServerRequests.sendIconUpdate((short) reward.index);
                                break;
                            default:
                                break;
                        }
                        rewards.addElement(reward);
                    }
                    LuckyWheelScreen.getInstance().startSpin(playerId, 0, rewards);
                } catch (Exception _ex) {
                }
                return;

            // Leaderboard. The leading byte is passed to the screen unchanged, then a row count
            // byte.
            case 15:
                try {
                    byte byte12 = packet.getDataInput().readByte();
                    Character aplayerinfo2[] = null;
                    byte byte10;
                    entries = new String[byte10 = packet.getDataInput().readByte()][3];
                    aplayerinfo2 = new Character[byte10];
                    byteBuf = new byte[byte10];
                    for (int j2 = 0; j2 < byte10; j2++) {
                        // Row strings arrive in the order column 1, column 0, column 2, so the
                        // second string on the wire becomes column 0 and the character label.
                        entries[j2][1] = packet.getDataInput().readUTF();
                        entries[j2][0] = packet.getDataInput().readUTF();
                        entries[j2][2] = packet.getDataInput().readUTF();
                        byteBuf[j2] = packet.getDataInput().readByte();
                        aplayerinfo2[j2] = new Character();
                        aplayerinfo2[j2].label = entries[j2][0];
                        aplayerinfo2[j2].layers.removeAllElements();
                        byte byte13 = packet.getDataInput().readByte();
                        for (int k8 = 0; k8 < byte13; k8++) {
                            short word4 = packet.getDataInput().readShort();
                            PlayerProfile playerinfo3 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word4);
                            aplayerinfo2[j2].layers.addElement(playerinfo3);
                        }

                        GameUtil.sortByKey(aplayerinfo2[j2].layers);
                    }

                    LeaderBoard leaderboard = new LeaderBoard(entries, aplayerinfo2, byte12, byteBuf);
                    ScreenNavigator.instance.addScreen(leaderboard);
                    ScreenNavigator.currentScreen = leaderboard;
                    ScreenNavigator.updatePaused = true;
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception14) {
                    ioexception14.printStackTrace();
                }
                return;

            // Challenge over. The message is shown, then every screen is replaced by the result
            // screen built from `MenuScreen.score`.
            case 12:
                ChatScreen2.retryCountdown = 0;
                try {
                    ChatScreen2.showMessage(packet.getDataInput().readUTF());
                } catch (IOException ioexception15) {
                    ioexception15.printStackTrace();
                }
                ScreenNavigator.instance.clearScreens();
                ScreenNavigator.instance.showScreen(new ChallengeResultScreen(MenuScreen.score), true, true);
                return;

            // Five word detail strings. Each read has its own catch, so the loop always makes five
            // attempts and the detail screen is shown whatever happens.
            case 5:
                for (int l = 0; l < 5; l++)
                    try {
                        WordDetailScreen.wordInfo[l] = packet.getDataInput().readUTF();
                    } catch (IOException ioexception16) {
                        ioexception16.printStackTrace();
                    }

                // Normally the title and review flag come from `WordListScreen.reviewMode`. Review
                // mode also refreshes the word bank scroll and builds the list from
                // `VectorRegistry.lastWordList`.
                if (!wordWarehouse) {
                    String s10 = "POWER WORDS";
                    byte byte8 = 0;
                    if (WordListScreen.reviewMode) {
                        s10 = "REVIEW ZONE";
                        byte8 = 1;
                        GameCanvas.wordBankScreen.updateScroll();
                    }
                    WordListScreen.reviewMode = byte8 == 1;
                    WordListScreen wordlistscreen = new WordListScreen(s10, VectorRegistry.lastWordList);
                    WordDetailScreen worddetailscreen = new WordDetailScreen(s10, wordlistscreen, byte8 == 1);
                    ScreenNavigator.instance.showScreen(worddetailscreen, true, true);
                } else {
                    WordListScreen.zoneLevel = 0;
                    WordListScreen.maxLevel = 0;
                    WordDetailScreen worddetailscreen1 = new WordDetailScreen("WORD WAREHOUSE", GameCanvas.wordBankScreen, false);
                    ScreenNavigator.instance.showScreen(worddetailscreen1, true, true);
                    wordWarehouse = false;
                }
                ChatScreen2.retryCountdown = 0;
                return;

            // Power words list. Layout: zone byte, max byte, count byte, then that many strings.
            // The old list is emptied before refilling, and the selection restarts at index 0.
            case 4:
                try {
                    byte byte1 = packet.getDataInput().readByte();
                    byte byte11 = packet.getDataInput().readByte();
                    byte byte13 = packet.getDataInput().readByte();
                    VectorRegistry.powerWords.removeAllElements();
                    for (int l2 = 0; l2 < byte13; l2++)
                        VectorRegistry.powerWords.addElement(new NameHolder(packet.getDataInput().readUTF()));

                    WordListScreen.reviewMode = false;
                    WordListScreen.lastIndex = 0;
                    WordListScreen wordlistscreen1 = new WordListScreen("POWER WORDS", VectorRegistry.powerWords);
                    WordListScreen.zoneLevel = byte1;
                    WordListScreen.maxLevel = byte11;
                    ScreenNavigator.instance.showScreen(wordlistscreen1, true, true);
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception17) {
                    ioexception17.printStackTrace();
                }
                return;

            // Room timer text or chat status. Which fields are read depends on the current screen;
            // if it is neither a room nor a chat screen, nothing is read.
            case 60:
                try {
                    if (ScreenNavigator.currentScreen instanceof RoomScreen) {
                        short timer = packet.getDataInput().readShort();
                        String text = packet.getDataInput().readUTF();
                        GameCanvas.roomScreen.showTimedMessage(text, timer);
                    }
                    if (ScreenNavigator.currentScreen instanceof ChatScreen) {
                        ChatScreen chatscreen = (ChatScreen) ScreenNavigator.currentScreen;
                        String status = packet.getDataInput().readUTF();
                        chatscreen.showStatus(status);
                    }
                } catch (IOException ioexception18) {
                    ioexception18.printStackTrace();
                }
                return;

            // The text is read before the screen checks, so it is consumed even when no room or
            // chat screen is showing.
            case 62:
                try {
                    String text = packet.getDataInput().readUTF();
                    if (ScreenNavigator.currentScreen instanceof RoomScreen)
                        GameCanvas.roomScreen.showInfo(text);
                    if (ScreenNavigator.currentScreen instanceof ChatScreen) {
                        ChatScreen chatscreen1 = (ChatScreen) ScreenNavigator.currentScreen;
                        chatscreen1.showNotice(text);
                    }
                } catch (IOException ioexception19) {
                    ioexception19.printStackTrace();
                }
                return;

            // Sets one room slot from a slot byte and a short value.
            case 61:
                try {
                    byte slot = packet.getDataInput().readByte();
                    short value = packet.getDataInput().readShort();
                    GameCanvas.roomScreen.setSlotValue(slot, value);
                } catch (IOException ioexception20) {
                    ioexception20.printStackTrace();
                }
                return;

            // Placement start from one byte. The modal flag is cleared even if the read fails.
            case 54:
                try {
                    GameCanvas.placementScreen.startPlacement(packet.getDataInput().readByte());
                } catch (IOException ioexception21) {
                    ioexception21.printStackTrace();
                }
                ChatScreen2.modalOpen = false;
                return;

            // Move in the running game. Each game has its own field layout, and games not listed
            // here read nothing.
            case 53:
                try {
                    switch (GameMenu.selectedGame) {
                        case 2: {
                            byte turn = packet.getDataInput().readByte();
                            byte cell = packet.getDataInput().readByte();
                            byte value = packet.getDataInput().readByte();
                            byte score = packet.getDataInput().readByte();
                            GameCanvas.battleScreen.onMove(turn, cell, value, score);
                            break;
                        }
                        case 3: {
                            byte turn = packet.getDataInput().readByte();
                            byte side = packet.getDataInput().readByte();
                            byte cell = packet.getDataInput().readByte();
                            byte value = packet.getDataInput().readByte();
                            // In game 3 a positive side carries an extra byte that marks the cell.
                            // A side of 2 or more also builds the word bar from the letter at
                            // `value`, with side - 2 as an argument; for example side 3 passes 1.
                            // This extra byte sits before the score byte.
                            if (side > 0) {
                                BattleScreen2.markCell(cell, packet.getDataInput().readByte());
                                if (side != 1) {
                                    String letter = WordBankScreen.LETTERS[value];
                                    GameCanvas.battleScreen2.wordBar = GameCanvas.battleScreen2.createLabelImage(1, side - 2, letter);
                                }
                            }
                            byte score = packet.getDataInput().readByte();
                            GameCanvas.battleScreen2.onMove(turn, side, cell, value, score);
                            break;
                        }
                        case 4: {
                            byte turn = packet.getDataInput().readByte();
                            byte shooter = packet.getDataInput().readByte();
                            byte tile = packet.getDataInput().readByte();
                            byte animType = packet.getDataInput().readByte();
                            byte score = packet.getDataInput().readByte();
                            GameCanvas.placementScreen.onShot(turn, shooter, tile, animType, score);
                            break;
                        }
                        // Game 6 move: player int, two cell bytes, value int, message, then every
                        // remaining string as a choice.
                        case 6: {
                            int player = packet.getDataInput().readInt();
                            byte cellX = packet.getDataInput().readByte();
                            byte cellY = packet.getDataInput().readByte();
                            int value = packet.getDataInput().readInt();
                            String message = packet.getDataInput().readUTF();
                            Vector choices = new Vector();
                            while (packet.getDataInput().available() > 0)
                                choices.addElement(packet.getDataInput().readUTF());
                            GameCanvas.gameScreen.showPrompt(player, message, choices, cellX, cellY, value);
                            break;
                        }
                    }
                } catch (Exception _ex) {
                }
                ChatScreen2.modalOpen = false;
                return;

            // New bingo labels, wrapped to the screen width minus 20 pixels; any second message
            // from an earlier packet is dropped.
            case 52:
                try {
                    BingoScreen.currentLabels = packet.getDataInput().readUTF();
                    BingoScreen.numberLabels = TextRenderer.bodyFont.wrapText(BingoScreen.currentLabels, GameCanvas.screenWidth - 20);
                    BingoScreen.currentMessage2 = null;
                } catch (Exception _ex) {
                }
                return;

            // Four rank ints in a fixed order open the rank screen.
            case 66:
                try {
                    int ranks[] = new int[4];
                    for (int i3 = 0; i3 < 4; i3++)
                        ranks[i3] = packet.getDataInput().readInt();

                    RankScreen rankscreen = new RankScreen(ranks);
                    ScreenNavigator.instance.showScreen(rankscreen, true, true);
                    ChatScreen2.modalOpen = false;
                } catch (IOException ioexception23) {
                    ioexception23.printStackTrace();
                }
                return;

            // Review question. An existing review screen is reused; otherwise a new one is created
            // with 0 and an empty title.
            case 70:
                try {
                    byte byte8 = packet.getDataInput().readByte();
                    Object obj;
                    if (ScreenNavigator.currentScreen instanceof QuizScreen2)
                        obj = (QuizScreen2) ScreenNavigator.currentScreen;
                    else
                        obj = new QuizScreen2((short) 0, "");
                    // Subtype 0 is a question: question string, number byte, count byte, then
                    // every remaining string as a choice. Any other subtype means the review ended
                    // and asks whether to start again.
                    if (byte8 == 0) {
                        String question = packet.getDataInput().readUTF();
                        byte number = packet.getDataInput().readByte();
                        byte count = packet.getDataInput().readByte();
                        Vector choices = new Vector();
                        while (packet.getDataInput().available() > 0) {
                            String choice = packet.getDataInput().readUTF();
                            choices.addElement(choice);
                        }
                        ((QuizScreen2) (obj)).setChoices(question, choices, number, count);
                        ChatScreen2.modalOpen = false;
                        ChatScreen2.retryCountdown = 0;
                    } else {
                        ChatScreen2.showConfirm("Review complete! Do you want to review again?", new ActionEntry("Yes", new ResetHandlerAction(this)), new ActionEntry("No", new ResetSessionAction(this)), new ActionEntry("", new PassAction(this)));
                    }
                    // The screen is pushed only if it was not already current, so a reused screen
                    // is not shown twice; a newly created screen is shown on both branches.
                    if (!(ScreenNavigator.currentScreen instanceof QuizScreen2))
                        ScreenNavigator.instance.showScreen(((ChatScreen2) (obj)), true, true);
                } catch (IOException ioexception24) {
                    ioexception24.printStackTrace();
                }
                return;

            // Review topic, applied only while the review screen is current; otherwise the packet
            // is left unread.
            case 67:
                try {
                    if (ScreenNavigator.currentScreen instanceof QuizScreen2) {
                        QuizScreen2 quizscreen2_1 = (QuizScreen2) ScreenNavigator.currentScreen;
                        String s14 = packet.getDataInput().readUTF();
                        Vector vector2 = new Vector();
                        while (packet.getDataInput().available() > 0) {
                            String s20 = packet.getDataInput().readUTF();
                            vector2.addElement(s20);
                        }
                        quizscreen2_1.setTopic(s14, vector2);
                        ChatScreen2.modalOpen = false;
                        ChatScreen2.retryCountdown = 0;
                    }
                } catch (IOException ioexception25) {
                    ioexception25.printStackTrace();
                }
                return;

            // Review answer. Both branches read the correct text and move to state 2. In mode 7
            // question and answer strings then follow in pairs until the packet ends, and the
            // lists are emptied first.
            case 69:
                try {
                    if (ScreenNavigator.currentScreen instanceof QuizScreen2) {
                        QuizScreen2 quizscreen2_2 = (QuizScreen2) ScreenNavigator.currentScreen;
                        if (QuizScreen2.mode == 7) {
                            quizscreen2_2.state = 2;
                            quizscreen2_2.correctText = packet.getDataInput().readUTF();
                            quizscreen2_2.questions.removeAllElements();
                            quizscreen2_2.answers.removeAllElements();
                            while (packet.getDataInput().available() > 0) {
                                String s15 = packet.getDataInput().readUTF();
                                quizscreen2_2.questions.addElement(s15);
                                String s21 = packet.getDataInput().readUTF();
                                quizscreen2_2.answers.addElement(s21);
                            }
                            quizscreen2_2.activateMenuItem();
                            ChatScreen2.modalOpen = false;
                            ChatScreen2.retryCountdown = 0;
                        } else {
                            quizscreen2_2.state = 2;
                            quizscreen2_2.correctText = packet.getDataInput().readUTF();
                            ChatScreen2.modalOpen = false;
                            ChatScreen2.retryCountdown = 0;
                        }
                    }
                } catch (IOException ioexception26) {
                    ioexception26.printStackTrace();
                }
                return;

            // Review timer. On an existing mode 7 screen the seconds are set and another request
            // is sent. With no review screen, a new one is created from the seconds short and a
            // title string; Java evaluates arguments left to right, so the short is read before
            // the string.
            case 65:
                try {
                    if (ScreenNavigator.currentScreen instanceof QuizScreen2) {
                        if (QuizScreen2.mode == 7) {
                            ((QuizScreen2) ScreenNavigator.currentScreen).setSeconds(packet.getDataInput().readShort());
                            ServerRequests.sendRequestSixtySeven();
                        }
                    } else {
                        ChatScreen2.modalOpen = false;
                        ChatScreen2.retryCountdown = 0;
                        QuizScreen2 quizscreen2_3 = new QuizScreen2(packet.getDataInput().readShort(), packet.getDataInput().readUTF());
                        ScreenNavigator.instance.showScreen(quizscreen2_3, true, true);
                    }
                } catch (IOException ioexception27) {
                    ioexception27.printStackTrace();
                }
                return;

            // Spin prompts by code. Only code 6 carries an extra byte, the gold price shown in its
            // question. Code 1 opens the overlay and clears both pointer flags; codes 3 to 6 pass
            // a null third entry.
            case 83:
                try {
                    byte byte13 = packet.getDataInput().readByte();
                    switch (byte13) {
                        case 1:
                            MapScreen.overlayActive = true;
                            GameCanvas.pointerUp = false;
                            GameCanvas.pointerDown = false;
                            ChatScreen2.modalOpen = false;
                            break;
                        case 3:
                            ChatScreen2.showConfirm("Do you want to use spin item?", new ActionEntry("Yes", new SetModeOneAction(this)), new ActionEntry("No", new ClearTimerAction(this)), null);
                            break;
                        case 4:
                            ChatScreen2.showConfirm("You have 1 free spin. Do you want to spin?", new ActionEntry("Yes", new EnableHintAction(this)), new ActionEntry("No", new ClearDialogAction(this)), null);
                            break;
                        case 5:
                            ChatScreen2.showConfirm("You have no gold and spin item. Do you want to pay money to spin?", new ActionEntry("Yes", new ResetSceneAction(this)), new ActionEntry("No", new ClearPopupAction(this)), null);
                            break;
                        case 6: {
                            byte byte18 = packet.getDataInput().readByte();
                            ChatScreen2.showConfirm((new StringBuffer()).append("You have no spin item, do you want to spin with ").append(byte18).append(" gold?").toString(), new ActionEntry("Yes", new SetModeTwoAction(this)), new ActionEntry("No", new ClearFocusAction(this)), null);
                            break;
                        }
                        case 2:
                            ChatScreen2.showMessage("You have no spin left today.");
                            break;
                    }
                } catch (IOException ioexception28) {
                    ioexception28.printStackTrace();
                }
                return;

            // Room list: a count byte, then a room id byte and a status byte for each room.
            case 38: {
                byte count = 0;
                int statusIcons[] = null;
                int roomIds[] = null;
                try {
                    // `count` is assigned while sizing the array, so if a later read fails,
                    // `setRoomData` still gets that count with partly filled arrays. The room list
                    // is shown either way.
                    statusIcons = new int[count = packet.getDataInput().readByte()];
                    roomIds = new int[count];
                    for (int i = 0; i < count; i++) {
                        roomIds[i] = packet.getDataInput().readByte();
                        statusIcons[i] = packet.getDataInput().readByte();
                    }

                } catch (IOException ioexception6) {
                    ioexception6.printStackTrace();
                }
                GameCanvas.roomListScreen.setRoomData(count, statusIcons, roomIds);
                ScreenNavigator.instance.showScreen(GameCanvas.roomListScreen, true, true);
                ChatScreen2.modalOpen = false;
                return;
            }

            // Table list. Room 18 (the value of `RoomListScreen.lastRoom`) expects number, text
            // and colour per entry and opens a new colour list; any other room expects plain
            // number bytes for the shared grid screen.
            case 39: {
                String texts[] = null;
                byte colors[] = null;
                int numbers[] = null;
                try {
                    if (RoomListScreen.lastRoom == 18) {
                        byte count;
                        numbers = new int[count = packet.getDataInput().readByte()];
                        texts = new String[count];
                        colors = new byte[count];
                        for (int i = 0; i < count; i++) {
                            numbers[i] = packet.getDataInput().readByte();
                            texts[i] = packet.getDataInput().readUTF();
                            colors[i] = packet.getDataInput().readByte();
                        }

                        ColorListScreen colorList = new ColorListScreen();
                        colorList.loadItems(count, numbers, texts, colors);
                        ScreenNavigator.instance.showScreen(colorList, true, true);
                    } else {
                        byte count;
                        numbers = new int[count = packet.getDataInput().readByte()];
                        for (int i1 = 0; i1 < count; i1++)
                            numbers[i1] = packet.getDataInput().readByte();

                        GameCanvas.gridScreen.setData(count, numbers);
                        ScreenNavigator.instance.showScreen(GameCanvas.gridScreen, true, true);
                    }
                } catch (IOException ioexception7) {
                    ioexception7.printStackTrace();
                }
                ChatScreen2.modalOpen = false;
                return;
            }

            // Player joins. The layout depends on the running game. Games 0 to 4 send seat, id,
            // name, ready state, animation byte and layers. Games 5 and 6 send slot, name, ready,
            // id and animation, in that order.
            case 37: {
                new SpriteAnimation((byte) -1);
                try {
                    switch (GameMenu.selectedGame) {
                        case 0: {
                            byte seat = packet.getDataInput().readByte();
                            int id = packet.getDataInput().readInt();
                            String name = packet.getDataInput().readUTF();
                            byte readyState = packet.getDataInput().readByte();
                            // For games 0 to 4 the animation byte is read to keep the stream
                            // aligned, and the `SpriteAnimation` built from it is discarded.
                            new SpriteAnimation(packet.getDataInput().readByte());
                            Character character = new Character();
                            character.id = id;
                            character.label = name;
                            character.layers.removeAllElements();
                            byte layerCount = packet.getDataInput().readByte();
                            for (int l = 0; l < layerCount; l++) {
                                short word8 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo4 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word8);
                                character.layers.addElement(playerinfo4);
                            }

                            GameUtil.sortByKey(character.layers);
                            GameCanvas.quizRoom.showOpponent(seat, name, readyState, character);
                            break;
                        }
                        case 2: {
                            byte seat = packet.getDataInput().readByte();
                            int id = packet.getDataInput().readInt();
                            String name = packet.getDataInput().readUTF();
                            byte readyState = packet.getDataInput().readByte();
                            new SpriteAnimation(packet.getDataInput().readByte());
                            Character character1 = new Character();
                            character1.id = id;
                            character1.label = name;
                            character1.layers.removeAllElements();
                            byte byte8 = packet.getDataInput().readByte();
                            for (int j3 = 0; j3 < byte8; j3++) {
                                short word9 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo5 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word9);
                                character1.layers.addElement(playerinfo5);
                            }

                            GameUtil.sortByKey(character1.layers);
                            GameCanvas.battleScreen.attachOpponent(seat, readyState, character1);
                            break;
                        }
                        case 3: {
                            byte seat = packet.getDataInput().readByte();
                            int id = packet.getDataInput().readInt();
                            String name = packet.getDataInput().readUTF();
                            byte readyState = packet.getDataInput().readByte();
                            new SpriteAnimation(packet.getDataInput().readByte());
                            Character character2 = new Character();
                            character2.id = id;
                            character2.label = name;
                            character2.layers.removeAllElements();
                            byte byte13 = packet.getDataInput().readByte();
                            for (int l1 = 0; l1 < byte13; l1++) {
                                short word10 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo6 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word10);
                                character2.layers.addElement(playerinfo6);
                            }

                            GameUtil.sortByKey(character2.layers);
                            GameCanvas.battleScreen2.joinOpponent(seat, name, 0, readyState, character2);
                            break;
                        }
                        case 4: {
                            byte seat = packet.getDataInput().readByte();
                            int id = packet.getDataInput().readInt();
                            String name = packet.getDataInput().readUTF();
                            byte readyState = packet.getDataInput().readByte();
                            new SpriteAnimation(packet.getDataInput().readByte());
                            Character character3 = new Character();
                            character3.id = id;
                            character3.label = name;
                            character3.layers.removeAllElements();
                            byte byte17 = packet.getDataInput().readByte();
                            for (int k4 = 0; k4 < byte17; k4++) {
                                short word11 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo7 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word11);
                                character3.layers.addElement(playerinfo7);
                            }

                            GameUtil.sortByKey(character3.layers);
                            GameCanvas.placementScreen.setOpponent(seat, name, readyState, character3);
                            break;
                        }
                        case 5: {
                            byte slot = packet.getDataInput().readByte();
                            String name = packet.getDataInput().readUTF();
                            byte readyState = packet.getDataInput().readByte();
                            int id = packet.getDataInput().readInt();
                            // Games 5 and 6 keep the animation as the character's owner and store
                            // the ready state on the character itself.
                            SpriteAnimation spriteanimation = new SpriteAnimation(packet.getDataInput().readByte());
                            byte byte16 = packet.getDataInput().readByte();
                            Character character4 = new Character();
                            character4.id = id;
                            character4.label = name;
                            character4.readyState = readyState;
                            character4.owner = spriteanimation;
                            for (int j5 = 0; j5 < byte16; j5++) {
                                short word12 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo8 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word12);
                                character4.layers.addElement(playerinfo8);
                            }

                            GameUtil.sortByKey(character4.layers);
                            GameCanvas.roomScreen.setSlot(slot, character4);
                            break;
                        }
                        case 6: {
                            byte slot = packet.getDataInput().readByte();
                            String name = packet.getDataInput().readUTF();
                            byte readyState = packet.getDataInput().readByte();
                            int id = packet.getDataInput().readInt();
                            SpriteAnimation spriteanimation = new SpriteAnimation(packet.getDataInput().readByte());
                            byte byte18 = packet.getDataInput().readByte();
                            Character character5 = new Character();
                            character5.id = id;
                            character5.label = name;
                            character5.readyState = readyState;
                            character5.owner = spriteanimation;
                            for (int k5 = 0; k5 < byte18; k5++) {
                                short word13 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo9 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word13);
                                character5.layers.addElement(playerinfo9);
                            }

                            GameUtil.sortByKey(character5.layers);
                            GameCanvas.gameScreen.setPlayer(slot, character5);
                            break;
                        }
                        // Game 7: name, one ignored byte, id, animation byte and layers. The
                        // player is added only if a chat screen is current.
                        case 7: {
                            Character character6 = new Character();
                            character6.label = packet.getDataInput().readUTF();
                            packet.getDataInput().readByte();
                            character6.id = packet.getDataInput().readInt();
                            new SpriteAnimation(packet.getDataInput().readByte());
                            character6.layers.removeAllElements();
                            byte layerCount = packet.getDataInput().readByte();
                            for (int i5 = 0; i5 < layerCount; i5++) {
                                short word14 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo12 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word14);
                                character6.layers.addElement(playerinfo12);
                            }

                            GameUtil.sortByKey(character6.layers);
                            if (ScreenNavigator.currentScreen instanceof ChatScreen) {
                                ChatScreen chatscreen2 = (ChatScreen) ScreenNavigator.currentScreen;
                                chatscreen2.addPlayer(character6);
                            }
                            break;
                        }
                        // Map games 8 and 9 reuse the sprite already known under that id, or
                        // create one. They then read the label, two position ints, facing and
                        // layers, add the sprite to the active list and sort that list.
                        case 8:
                        case 9: {
                            int k = packet.getDataInput().readInt();
                            Character obj1;
                            if ((obj1 = (Character) MapScreen.findSprite(k)) == null)
                                obj1 = new Character();

                            obj1.id = k;
                            obj1.label = packet.getDataInput().readUTF();
                            obj1.placeAt(packet.getDataInput().readInt(), packet.getDataInput().readInt());
                            obj1.facing = packet.getDataInput().readByte();
                            obj1.layers.removeAllElements();
                            byte byte20 = packet.getDataInput().readByte();
                            for (int k7 = 0; k7 < byte20; k7++) {
                                short word15 = packet.getDataInput().readShort();
                                PlayerProfile playerinfo13 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word15);
                                obj1.layers.addElement(playerinfo13);
                            }

                            GameUtil.sortByKey(obj1.layers);
                            MapScreen.activeSprites.addElement(obj1);
                            GameUtil.sortByOrder(MapScreen.activeSprites);
                            break;
                        }
                    }
                } catch (IOException ioexception29) {
                    ioexception29.printStackTrace();
                }
                ChatScreen2.modalOpen = false;
                return;
            }

            // Chat line. The sender id and message are read before the screen checks, so the
            // packet is consumed even when no matching screen is showing; every check that matches
            // gets the line.
            case 59:
                try {
                    int senderId = packet.getDataInput().readInt();
                    String message = packet.getDataInput().readUTF();
                    if (ScreenNavigator.currentScreen instanceof MapScreen) {
                        MapScreen.showChat(senderId, message);
                    }
                    if (ScreenNavigator.currentScreen instanceof QuizRoom) {
                        QuizRoom quizroom = (QuizRoom) ScreenNavigator.currentScreen;
                        quizroom.showHint(senderId, message);
                    }
                    if (ScreenNavigator.currentScreen instanceof BattleScreen) {
                        BattleScreen battlescreen = (BattleScreen) ScreenNavigator.currentScreen;
                        battlescreen.onMessage(senderId, message);
                    }
                    if (ScreenNavigator.currentScreen instanceof PlacementScreen) {
                        PlacementScreen placementscreen = (PlacementScreen) ScreenNavigator.currentScreen;
                        placementscreen.showMessage(senderId, message);
                    }
                    if (ScreenNavigator.currentScreen instanceof ChoiceScreen) {
                        ChoiceScreen choicescreen = (ChoiceScreen) ScreenNavigator.currentScreen;
                        choicescreen.showHint(senderId, message);
                    }
                    if (ScreenNavigator.currentScreen instanceof ChatScreen) {
                        ChatScreen chatscreen2 = (ChatScreen) ScreenNavigator.currentScreen;
                        chatscreen2.addChatLine(senderId, message);
                    }
                } catch (IOException ioexception30) {
                    ioexception30.printStackTrace();
                }
                return;

            // Player left. A chat screen reads only an id, and a choice screen reads a slot byte
            // then an index int. Otherwise the id is removed from the map sprites, unless it is
            // the local player's own id or no sprite matches.
            case 55:
                try {
                    if (ScreenNavigator.currentScreen instanceof ChatScreen) {
                        int id = packet.getDataInput().readInt();
                        ChatScreen chatscreen = (ChatScreen) ScreenNavigator.currentScreen;
                        chatscreen.removePlayer(id);
                    } else if (ScreenNavigator.currentScreen instanceof ChoiceScreen) {
                        byte slot = packet.getDataInput().readByte();
                        int index = packet.getDataInput().readInt();
                        ChoiceScreen choicescreen1 = (ChoiceScreen) ScreenNavigator.currentScreen;
                        choicescreen1.onItemChosen(index, slot);
                    } else {
                        Character player = null;
                        int id = packet.getDataInput().readInt();
                        if (MapScreen.currentSprite.id != id && (player = (Character) MapScreen.findSprite(id)) != null)
                            MapScreen.activeSprites.removeElement(player);
                    }
                } catch (Exception _ex) {
                }
                return;

            // Second search result type with the same layout and handling as packet 45.
            case 63:
                GameCanvas.findPlayerScreen = new FindPlayerScreen();
                ScreenNavigator.instance.addScreen(GameCanvas.findPlayerScreen);
                ScreenNavigator.currentScreen = GameCanvas.findPlayerScreen;
                try {
                    Character aplayerinfo3[] = null;
                    byte byte8;
                    entries = new String[byte8 = packet.getDataInput().readByte()][3];
                    aplayerinfo3 = new Character[byte8];
                    for (int k1_1 = 0; k1_1 < byte8; k1_1++) {
                        for (int l1 = 0; l1 < 3; l1++)
                            entries[k1_1][l1] = packet.getDataInput().readUTF();

                        aplayerinfo3[k1_1] = new Character();
                        aplayerinfo3[k1_1].label = entries[k1_1][0];
                        aplayerinfo3[k1_1].layers.removeAllElements();
                        byte byte13 = packet.getDataInput().readByte();
                        for (int k3 = 0; k3 < byte13; k3++) {
                            short word7 = packet.getDataInput().readShort();
                            PlayerProfile playerinfo3_1 = (PlayerProfile) MapScreen.kitTemplates.elementAt(word7);
                            aplayerinfo3[k1_1].layers.addElement(playerinfo3_1);
                        }

                        GameUtil.sortByKey(aplayerinfo3[k1_1].layers);
                    }

                    if (byte8 > 0)
                        GameCanvas.findPlayerScreen.setPlayers(entries, aplayerinfo3);
                    else
                        GameCanvas.findPlayerScreen.setPlayers(((String[][]) (null)), ((Character[]) (null)));
                } catch (IOException ioexception31) {
                    ioexception31.printStackTrace();
                }
                ChatScreen2.modalOpen = false;
                return;

            case -7:
                try {
                    ChatScreen2.showMessage(packet.getDataInput().readUTF());
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Password change result: byte 1 means success, any other value failure.
            case -5:
                try {
                    if (packet.getDataInput().readByte() == 1) {
                        ChatScreen2.showMessage("Change password OK!");
                        return;
                    }
                    ChatScreen2.showMessage("Change password failed");
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Password reset. On success the account is stored with a fixed new password and a
            // dialog shows it, but only while the account screen is current. Any other byte shows
            // the failure message.
            case -4:
                try {
                    if (packet.getDataInput().readByte() == 1) {
                        if (ScreenNavigator.currentScreen instanceof AccountScreen) {
                            AccountScreen forgotScreen = (AccountScreen) ScreenNavigator.currentScreen;
                            ChatScreen2.saveAccount(forgotScreen.accountField.getText(), "abc");
                            ChatScreen2.showWithAction("Your new password is abc", new ActionEntry("OK", new ShowMenuAction(this)));
                        }
                    } else {
                        ChatScreen2.showMessage("Change password failed");
                    }
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Registration result. Code 0 saves the account typed on the register screen when that
            // screen is current. Codes 1 to 3 show their messages, and other codes are ignored;
            // the code is also printed to the console.
            case -3:
                try {
                    byte code = packet.getDataInput().readByte();
                    System.out.println(new StringBuffer("code=").append(code).toString());
                    switch (code) {
                        case 0:
                            if (ScreenNavigator.currentScreen instanceof RegisterScreen) {
                                RegisterScreen registerScreen = (RegisterScreen) ScreenNavigator.currentScreen;
                                ChatScreen2.saveAccount(registerScreen.accountField.getText(), registerScreen.passwordField.getText());
                                ChatScreen2.showWithAction("Registration successful", new ActionEntry("OK", new StartMenuAction(this)));
                            }
                            return;
                        case 1:
                            ChatScreen2.showMessage("Username already exist. Please pick another one");
                            return;
                        case 2:
                            ChatScreen2.showMessage("You can only register 1 account for this phone. You already registered one.");
                            return;
                        case 3:
                            ChatScreen2.showMessage("Account name must have 6-32 characters");
                            break;
                        default:
                            break;
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Shop list: a list id short, then records until the packet ends. Each record is an
            // icon short, title, min byte, max int and rarity byte; the screen is added only if
            // the whole packet parses.
            case 20: {
                Vector items = new Vector();
                try {
                    short listId = packet.getDataInput().readShort();
                    while (packet.getDataInput().available() > 0) {
                        short iconId;
                        if (ChatScreen2.findGroup(iconId = packet.getDataInput().readShort()) == null)
                            ServerRequests.sendIconUpdate(iconId);
                        ItemInfo item = new ItemInfo(iconId);
                        item.title = packet.getDataInput().readUTF();
                        item.minValue = packet.getDataInput().readByte();
                        item.maxValue = packet.getDataInput().readInt();
                        item.rarity = packet.getDataInput().readByte();
                        items.addElement(item);
                    }
                    AvatarShop avatarShop = new AvatarShop(listId, items);
                    ScreenNavigator.instance.addScreen(avatarShop);
                    ScreenNavigator.currentScreen = avatarShop;
                    ChatScreen2.retryCountdown = 0;
                } catch (Exception _ex) {
                }
                return;
            }

            // Friend search results. Unlike packets 45 and 63, all screens are cleared and the
            // results open a new screen with updates paused.
            case 22:
                try {
                    byte count;
                    entries = new String[count = packet.getDataInput().readByte()][3];
                    Character players[] = new Character[count];
                    for (int i = 0; i < count; i++) {
                        for (int i1 = 0; i1 < 3; i1++)
                            entries[i][i1] = packet.getDataInput().readUTF();

                        players[i] = new Character();
                        players[i].label = entries[i][0];
                        players[i].layers.removeAllElements();
                        byte layerCount = packet.getDataInput().readByte();
                        for (int i1 = 0; i1 < layerCount; i1++) {
                            short templateId = packet.getDataInput().readShort();
                            PlayerProfile layer = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                            players[i].layers.addElement(layer);
                        }

                        GameUtil.sortByKey(players[i].layers);
                    }
                    ScreenNavigator.instance.clearScreens();
                    FriendSearchScreen2 searchScreen = new FriendSearchScreen2(entries, players);
                    ScreenNavigator.instance.addScreen(searchScreen);
                    ScreenNavigator.currentScreen = searchScreen;
                    ScreenNavigator.updatePaused = true;
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            case 23:
                ChatScreen2.showWithAction("Delete Friend Complete", new ActionEntry("Reload", new SetupAction(this)));
                return;

            case 24:
                return;

            // Profile form with five strings. Strings not read stay null, and the form is shown
            // anyway.
            case 25: {
                String[] fields = new String[5];
                try {
                    for (int i = 0; i < fields.length; i++)
                        fields[i] = packet.getDataInput().readUTF();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                ChatScreen2.retryCountdown = 0;
                ScreenNavigator.instance.clearScreens();
                ChangeProfileScreen profileScreen = new ChangeProfileScreen(fields);
                ScreenNavigator.instance.addScreen(profileScreen);
                ScreenNavigator.currentScreen = profileScreen;
                return;
            }

            case 26:
                ChatScreen2.showMessage("Change Profile Success!");
                ChangeProfileScreen.clearFieldsPending = true;
                ChatScreen2.retryCountdown = 0;
                return;

            // Contact list rows of three strings. If the count byte cannot be read, `rows` stays
            // null and the screen gets null.
            case 27: {
                ChatScreen2.retryCountdown = 0;
                String[][] rows = null;
                try {
                    rows = new String[packet.getDataInput().readByte()][3];
                    for (int i = 0; i < rows.length; i++) {
                        for (int i1 = 0; i1 < 3; i1++)
                            rows[i][i1] = packet.getDataInput().readUTF();
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                ContactListScreen contactList = new ContactListScreen(rows);
                ScreenNavigator.instance.addScreen(contactList);
                ScreenNavigator.currentScreen = contactList;
                ScreenNavigator.updatePaused = true;
                return;
            }

            // Update offer. The message and the new address are read in that order, and the
            // address replaces `serverUrl` before the dialog appears; No and the third entry both
            // use `ClearSpinnerAction`.
            case 31: {
                String message = "";
                try {
                    message = packet.getDataInput().readUTF();
                    serverUrl = packet.getDataInput().readUTF();
                } catch (Exception _ex) {
                }
                ChatScreen2.showConfirm(message, new ActionEntry("Yes", new OpenUrlAction(this)), new ActionEntry("No", new ClearSpinnerAction(this)), new ActionEntry("", new ClearSpinnerAction(this)));
                return;
            }

            case 32:
                return;

            // New mail. The count byte is added to the unread total, then messages of three
            // strings follow until the packet ends. Each is inserted at index 0, so the last one
            // in the packet ends up first.
            case 35:
                try {
                    String[] fields = new String[3];
                    byte newCount = packet.getDataInput().readByte();
                    MailBoxScreen.mailCount += newCount;
                    while (packet.getDataInput().available() > 0) {
                        for (int i = 0; i < 3; i++)
                            fields[i] = packet.getDataInput().readUTF();
                        MailBoxScreen.mails.insertElementAt(new MessageList(fields), 0);
                    }
                } catch (Exception _ex) {
                }
                GameCanvas.mailBoxScreen.refresh();
                return;

            // Game launch. `GameMenu.launched` is set before parsing, so invitations are refused
            // from here on even if the body fails. The header is game, grid index, room and level;
            // the room byte is what packet 39 later compares with 18.
            case 36: {
                GameMenu.launched = true;
                try {
                    GameMenu.selectedGame = packet.getDataInput().readByte();
                    GridScreen.lastIndex = packet.getDataInput().readByte();
                    RoomListScreen.lastRoom = packet.getDataInput().readByte();
                    byte level = packet.getDataInput().readByte();
                    switch (GameMenu.selectedGame) {
                        case 0: {
                            byte value = packet.getDataInput().readByte();
                            GameCanvas.quizRoom.enter(level, value);
                            ScreenNavigator.instance.showScreen(GameCanvas.quizRoom, true, true);
                            break;
                        }
                        // Bingo: a seconds short. The screen is shown before its columns and timer
                        // are set, the timestamp is zeroed and old rows are cleared.
                        case 1: {
                            short seconds = packet.getDataInput().readShort();
                            ScreenNavigator.instance.showScreen(GameCanvas.bingoScreen, true, true);
                            GameCanvas.bingoScreen.setColumns(level);
                            GameCanvas.bingoScreen.secondsLeft = seconds;
                            GameCanvas.bingoScreen.lastTimeMillis = 0L;
                            VectorRegistry.bingoRows.removeAllElements();
                            break;
                        }
                        case 2: {
                            byte value = packet.getDataInput().readByte();
                            ScreenNavigator.instance.showScreen(GameCanvas.battleScreen, true, true);
                            GameCanvas.battleScreen.start2(level, value);
                            break;
                        }
                        case 3: {
                            byte value = packet.getDataInput().readByte();
                            ScreenNavigator.instance.showScreen(GameCanvas.battleScreen2, true, true);
                            GameCanvas.battleScreen2.startMatch(level, value);
                            break;
                        }
                        case 4: {
                            byte value = packet.getDataInput().readByte();
                            ScreenNavigator.instance.showScreen(GameCanvas.placementScreen, true, true);
                            GameCanvas.placementScreen.start3(level, value);
                            break;
                        }
                        // Game 5 always reads four seats after an ignored byte, a flag and an int
                        // value. A seat id of -1 marks an empty seat and has no further fields, so
                        // the next seat's id follows at once.
                        case 5: {
                            packet.getDataInput().readByte();
                            boolean flag = packet.getDataInput().readBoolean();
                            int value = packet.getDataInput().readInt();
                            Character[] players = new Character[4];
                            for (int i = 0; i < 4; i++) {
                                players[i] = new Character();
                                players[i].id = packet.getDataInput().readInt();
                                if (players[i].id != -1) {
                                    players[i].label = packet.getDataInput().readUTF();
                                    players[i].readyState = packet.getDataInput().readByte();
                                    players[i].owner = null;
                                    players[i].owner = new SpriteAnimation(packet.getDataInput().readByte());
                                    byte layerCount = packet.getDataInput().readByte();
                                    for (int i1 = 0; i1 < layerCount; i1++) {
                                        short templateId = packet.getDataInput().readShort();
                                        PlayerProfile layer = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                                        players[i].layers.addElement(layer);
                                    }
                                    GameUtil.sortByKey(players[i].layers);
                                }
                            }
                            ScreenNavigator.instance.showScreen(GameCanvas.roomScreen, true, true);
                            GameCanvas.roomScreen.loadSlots(value, players, flag);
                            break;
                        }
                        // Game 6 reads only two seats into a four-element array, so entries 2 and
                        // 3 stay null when passed to `initPlayers`.
                        case 6: {
                            packet.getDataInput().readByte();
                            boolean flag = packet.getDataInput().readBoolean();
                            int value = packet.getDataInput().readInt();
                            Character[] players = new Character[4];
                            for (int i = 0; i < 2; i++) {
                                players[i] = new Character();
                                players[i].id = packet.getDataInput().readInt();
                                if (players[i].id != -1) {
                                    players[i].label = packet.getDataInput().readUTF();
                                    players[i].readyState = packet.getDataInput().readByte();
                                    players[i].owner = null;
                                    players[i].owner = new SpriteAnimation(packet.getDataInput().readByte());
                                    byte layerCount = packet.getDataInput().readByte();
                                    for (int i1 = 0; i1 < layerCount; i1++) {
                                        short templateId = packet.getDataInput().readShort();
                                        PlayerProfile layer = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                                        players[i].layers.addElement(layer);
                                    }
                                    GameUtil.sortByKey(players[i].layers);
                                }
                            }
                            ScreenNavigator.instance.showScreen(GameCanvas.gameScreen, true, true);
                            GameCanvas.gameScreen.initPlayers(value, players, flag);
                            break;
                        }
                        // Game 7: flag, a counted list of players (no ready byte), a counted list
                        // of watchers with ids only, then chat lines of an int and a string until
                        // the packet ends.
                        case 7: {
                            boolean flag = packet.getDataInput().readBoolean();
                            byte playerCount;
                            Character[] players = new Character[playerCount = packet.getDataInput().readByte()];
                            for (int i = 0; i < playerCount; i++) {
                                players[i] = new Character();
                                players[i].id = packet.getDataInput().readInt();
                                if (players[i].id != -1) {
                                    players[i].label = packet.getDataInput().readUTF();
                                    players[i].owner = null;
                                    players[i].owner = new SpriteAnimation(packet.getDataInput().readByte());
                                    byte layerCount = packet.getDataInput().readByte();
                                    for (int i1 = 0; i1 < layerCount; i1++) {
                                        short templateId = packet.getDataInput().readShort();
                                        PlayerProfile layer = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                                        players[i].layers.addElement(layer);
                                    }
                                    GameUtil.sortByKey(players[i].layers);
                                }
                            }
                            byte watcherCount;
                            Character[] watchers = new Character[watcherCount = packet.getDataInput().readByte()];
                            for (int i = 0; i < watcherCount; i++) {
                                watchers[i] = new Character();
                                watchers[i].id = packet.getDataInput().readInt();
                            }
                            Vector lines = new Vector();
                            while (packet.getDataInput().available() > 0)
                                lines.addElement(new TextBlock(packet.getDataInput().readInt(), packet.getDataInput().readUTF()));
                            ChatScreen chatScreen = new ChatScreen();
                            ScreenNavigator.instance.showScreen(chatScreen, true, true);
                            chatScreen.loadRoomState(players, watchers, flag, lines);
                            break;
                        }
                        // Map games: the local player id int, then sprites until the packet ends.
                        // An already current map screen is reused; otherwise a new one is created.
                        case 8:
                        case 9: {
                            int value = packet.getDataInput().readInt();
                            MapScreen mapScreen;
                            if (ScreenNavigator.currentScreen instanceof MapScreen)
                                mapScreen = (MapScreen) ScreenNavigator.currentScreen;
                            else
                                mapScreen = new MapScreen();
                            MapScreen.localPlayerId = value;
                            while (packet.getDataInput().available() > 0) {
                                int id = packet.getDataInput().readInt();
                                Character player = new Character();
                                player.id = id;
                                player.label = packet.getDataInput().readUTF();
                                player.placeAt(packet.getDataInput().readInt(), packet.getDataInput().readInt());
                                player.facing = packet.getDataInput().readByte();
                                player.layers.removeAllElements();
                                byte layerCount = packet.getDataInput().readByte();
                                for (int i = 0; i < layerCount; i++) {
                                    short templateId = packet.getDataInput().readShort();
                                    PlayerProfile layer = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                                    player.layers.addElement(layer);
                                }
                                GameUtil.sortByKey(player.layers);
                                MapScreen.activeSprites.addElement(player);
                            }
                            mapScreen.activateMenuItem();
                            GameUtil.sortByOrder(MapScreen.activeSprites);
                            ScreenNavigator.instance.showScreen(mapScreen, true, true);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                ChatScreen2.modalOpen = false;
                return;
            }

            // Bingo rows: a count byte and that many ints, each wrapped in a `DigitBuffer`, then
            // the seconds left. The scroll position moves 24 pixels per packet, not per row.
            case 50:
                try {
                    byte count = packet.getDataInput().readByte();
                    for (int i = 0; i < count; i++) {
                        int value = packet.getDataInput().readInt();
                        DigitBuffer digits = new DigitBuffer(value);
                        VectorRegistry.bingoRows.addElement(digits);
                    }
                    GameCanvas.bingoScreen.onEnter();
                    GameCanvas.bingoScreen.secondsLeft = packet.getDataInput().readShort();
                    GameCanvas.bingoScreen.scrollPosition += 24;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                ChatScreen2.retryCountdown = 0;
                return;

            // New round. Bingo state is reset first, with the timer defaulting to 300 seconds;
            // game 0 then overwrites that with the seconds it sends.
            case 51:
                VectorRegistry.bingoRows.removeAllElements();
                BingoScreen.currentLabels = null;
                GameCanvas.bingoScreen.lastTimeMillis = 0L;
                GameCanvas.bingoScreen.secondsLeft = 300;
                BingoScreen.currentMessage2 = null;
                try {
                    switch (GameMenu.selectedGame) {
                        case 0: {
                            short seconds = packet.getDataInput().readShort();
                            GameCanvas.bingoScreen.secondsLeft = seconds;
                            break;
                        }
                        case 2:
                            GameCanvas.battleScreen.showBoard(packet.getDataInput().readByte());
                            break;
                        case 3:
                            GameCanvas.battleScreen2.startRound(packet.getDataInput().readByte(), packet.getDataInput().readByte());
                            break;
                        case 4: {
                            // Game 4: one value byte, then four pairs of bytes stored as rows of
                            // `grid`.
                            int[][] grid = new int[4][2];
                            byte value = packet.getDataInput().readByte();
                            for (int i = 0; i < 4; i++) {
                                grid[i][0] = packet.getDataInput().readByte();
                                grid[i][1] = packet.getDataInput().readByte();
                            }
                            GameCanvas.placementScreen.startGame(value, grid);
                            break;
                        }
                        case 6: {
                            int value = packet.getDataInput().readInt();
                            short round = packet.getDataInput().readShort();
                            String title = packet.getDataInput().readUTF();
                            Vector lines = new Vector();
                            while (packet.getDataInput().available() > 0)
                                lines.addElement(packet.getDataInput().readUTF());
                            GameCanvas.gameScreen.showTimedPrompt(value, round, title, lines);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception _ex) {
                }
                ChatScreen2.modalOpen = false;
                return;

            // Notice screen. The parent passed in is whatever `currentScreen` holds after
            // `clearScreens` has run.
            case 56:
                try {
                    ChatScreen2.modalOpen = false;
                    String title = packet.getDataInput().readUTF();
                    String body = packet.getDataInput().readUTF();
                    ScreenNavigator.instance.clearScreens();
                    AboutScreen2 noticeScreen = new AboutScreen2(title, body, ScreenNavigator.currentScreen);
                    ScreenNavigator.instance.addScreen(noticeScreen);
                    ScreenNavigator.currentScreen = noticeScreen;
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Review list. The screen is built before the words are read, and the words go into
            // the static `ReviewScreen.reviewWords` that the new screen uses. `swapWordLists` runs
            // with the type byte even if reading failed.
            case 57: {
                ScreenNavigator.instance.clearScreens();
                ReviewScreen reviewScreen = new ReviewScreen(VectorRegistry.all);
                byte type = 0;
                try {
                    type = packet.getDataInput().readByte();
                    while (packet.getDataInput().available() > 0) {
                        String line = packet.getDataInput().readUTF();
                        ReviewScreen.reviewWords.addElement(line);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                reviewScreen.swapWordLists(type);
                ChatScreen2.retryCountdown = 0;
                ScreenNavigator.instance.showScreen(reviewScreen, true, true);
                return;
            }

            // Icon data. The id short is stored in the `size` field; if that id is already cached,
            // the handler returns before reading the rest. The byte length must fit in what is
            // left of the packet.
            case 58:
                try {
                    ImageData icon = new ImageData();
                    icon.size = packet.getDataInput().readShort();
                    if (ChatScreen2.findGroup(icon.size) != null)
                        return;
                    int size = packet.getDataInput().readInt();
                    if (size < 0 || size > packet.getDataInput().available())
                        throw new IOException();
                    icon.data = new byte[size];
                    packet.getDataInput().read(icon.data);
                    icon.icon = Image.createImage(icon.data, 0, icon.data.length);
                    ChatScreen2.emoticonGroups.addElement(icon);
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Calendar: two arrays of exactly seven bytes, the first filled completely before the
            // second.
            case 64:
                try {
                    byte[] first = new byte[7];
                    byte[] second = new byte[7];
                    for (int i = 0; i < 7; i++)
                        first[i] = packet.getDataInput().readByte();
                    for (int i = 0; i < 7; i++)
                        second[i] = packet.getDataInput().readByte();
                    ScreenNavigator.instance.clearScreens();
                    CalendarScreen calendarScreen = new CalendarScreen();
                    calendarScreen.setDays(first, second);
                    ScreenNavigator.instance.addScreen(calendarScreen);
                    ScreenNavigator.currentScreen = calendarScreen;
                    ChatScreen2.modalOpen = false;
                    ChatScreen2.retryCountdown = 0;
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Three strings, read left to right as the three arguments.
            case 71:
                try {
                    ChatScreen2.showDialogWithTexts(packet.getDataInput().readUTF(), packet.getDataInput().readUTF(), packet.getDataInput().readUTF());
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Text list: every remaining string becomes a sub-item, the current screen is its
            // parent, and it is shown only after `onEnter`.
            case 72: {
                VipPayScreen textListScreen = new VipPayScreen(ScreenNavigator.currentScreen);
                try {
                    while (packet.getDataInput().available() > 0) {
                        String line = packet.getDataInput().readUTF();
                        textListScreen.subItems.addElement(line);
                    }
                    textListScreen.onEnter();
                    ScreenNavigator.instance.showScreen(textListScreen, true, true);
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;
            }

            // Kick notice: only the third entry is given, labelled with `Strings.getOk()`.
            case 73:
                ChatScreen2.showConfirm("B\u1ea1n \u0111\u00e3 b\u1ecb kick", null, null, new ActionEntry(Strings.getOk(), new SetStateAction(this)));
                return;

            case 74:
                ChatScreen2.modalOpen = false;
                GameCanvas.gameScreen.beginSelection();
                return;

            // Item list. Subtype 0 reads records until the packet ends and opens the list in mode
            // 0. Subtype 1 replaces the login animation from one byte, and other subtypes read
            // nothing more.
            case 76:
                try {
                    byte type;
                    if ((type = packet.getDataInput().readByte()) == 0) {
                        Vector items = new Vector();
                        while (packet.getDataInput().available() > 0) {
                            ItemInfo item = new ItemInfo();
                            item.category = packet.getDataInput().readInt();
                            item.slot = packet.getDataInput().readInt();
                            item.title = packet.getDataInput().readUTF();
                            item.subtitle = packet.getDataInput().readUTF();
                            item.minValue = packet.getDataInput().readShort();
                            items.addElement(item);
                            if (ChatScreen2.findGroup(item.slot) == null)
                                ServerRequests.sendIconUpdate((short) item.slot);
                        }
                        ChatScreen2.modalOpen = false;
                        ScreenNavigator.instance.showScreen(new ItemListScreen(items, 0), true, true);
                        return;
                    }
                    if (type != 1)
                        return;
                    LoginScreen.animation = null;
                    LoginScreen.animation = new SpriteAnimation(packet.getDataInput().readByte());
                } catch (Exception _ex) {
                }
                return;

            // Same records as subtype 0 of packet 76, but without the subtitle string; the list
            // opens in mode 1.
            case 78:
                try {
                    Vector items = new Vector();
                    while (packet.getDataInput().available() > 0) {
                        ItemInfo item = new ItemInfo();
                        item.category = packet.getDataInput().readInt();
                        item.slot = packet.getDataInput().readInt();
                        item.title = packet.getDataInput().readUTF();
                        item.minValue = packet.getDataInput().readShort();
                        items.addElement(item);
                        if (ChatScreen2.findGroup(item.slot) == null)
                            ServerRequests.sendIconUpdate((short) item.slot);
                    }
                    ChatScreen2.modalOpen = false;
                    ScreenNavigator.instance.showScreen(new ItemListScreen(items, 1), true, true);
                } catch (Exception _ex) {
                }
                return;

            // Pet screen. If the fed flag is true and a pet screen is current, a message is shown;
            // then the pet id and the items. A locked item carries an int value and an unlocked
            // one a byte, for example locked then 500, or unlocked then 3.
            case 81: {
                Vector items = new Vector();
                try {
                    boolean fed;
                    if ((fed = packet.getDataInput().readBoolean()) && ScreenNavigator.currentScreen instanceof PetScreen)
                        ChatScreen2.showMessage("Cho \u0103n th\u00e0nh c\u00f4ng!");
                    short petId = packet.getDataInput().readShort();
                    while (packet.getDataInput().available() > 0) {
                        ItemInfo item = new ItemInfo();
                        item.category = packet.getDataInput().readInt();
                        item.slot = packet.getDataInput().readShort();
                        if (ChatScreen2.findGroup(item.slot) == null)
                            ServerRequests.sendIconUpdate((short) item.slot);
                        item.title = packet.getDataInput().readUTF();
                        item.locked = packet.getDataInput().readBoolean();
                        if (item.locked)
                            item.minValue = packet.getDataInput().readInt();
                        else
                            item.minValue = packet.getDataInput().readByte();
                        items.addElement(item);
                    }
                    ScreenNavigator.instance.showScreen(new PetScreen(petId, items), true, true);
                } catch (Exception _ex) {
                }
                return;
            }

            // Emoticon id byte, shown, then the modal flag is cleared.
            case 84:
                try {
                    byte value = packet.getDataInput().readByte();
                    ChatScreen2.showEmoticon(value);
                    ChatScreen2.modalOpen = false;
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Movement to x, y. While the second battle screen is current, only its opponent card
            // can move, and only if the id matches; otherwise the map sprite with that id moves,
            // if there is one.
            case 86:
                try {
                    int id = packet.getDataInput().readInt();
                    int x = packet.getDataInput().readInt();
                    int y = packet.getDataInput().readInt();
                    if (ScreenNavigator.currentScreen instanceof BattleScreen2) {
                        Character opponent;
                        if ((opponent = ((BattleScreen2) ScreenNavigator.currentScreen).opponentCard).id == id)
                            opponent.moveTo(x, y);
                        return;
                    }
                    Character player;
                    if ((player = (Character) MapScreen.findSprite(id)) == null)
                        return;
                    player.moveTo(x, y);
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Inventory page. Unless the mode is 3, `panel` is rebuilt as a new character with the
            // current sprite's label and the same layer objects in its own vector. Mode 1 also
            // reads an item count, which assumes the current screen is the inventory.
            case 87:
                try {
                    packet.getDataInput().readByte();
                    if (InventoryScreen.mode != 3) {
                        (InventoryScreen.panel = new Character()).label = MapScreen.currentSprite.label;
                        for (int i = 0; i < MapScreen.currentSprite.layers.size(); i++)
                            InventoryScreen.panel.layers.addElement(MapScreen.currentSprite.layers.elementAt(i));
                    }
                    if (InventoryScreen.mode == 1) {
                        short itemCount = packet.getDataInput().readShort();
                        ((InventoryScreen) ScreenNavigator.currentScreen).itemCount = itemCount;
                    }
                    while (packet.getDataInput().available() > 0) {
                        byte slot = packet.getDataInput().readByte();
                        int uid = packet.getDataInput().readInt();
                        short templateId = packet.getDataInput().readShort();
                        PlayerProfile item = new PlayerProfile();
                        // A positive slot takes the shared template object from `kitTemplates` and
                        // writes the packet's fields onto it, so every holder of that template
                        // sees them. Slot 0 or below gets a new profile carrying that slot.
                        if (slot > 0)
                            item = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                        else
                            item.slot = slot;
                        item.templateId = templateId;
                        item.uid = uid;
                        item.name = packet.getDataInput().readUTF();
                        item.price = packet.getDataInput().readInt();
                        item.priceType = packet.getDataInput().readByte();
                        // One int in each record is read and ignored to keep the stream aligned.
                        packet.getDataInput().readInt();
                        item.description = packet.getDataInput().readUTF();
                        item.days = packet.getDataInput().readShort();
                        item.value = packet.getDataInput().readInt();
                        // Items are appended to `InventoryScreen.items2` without clearing it
                        // first, so consecutive pages add up.
                        InventoryScreen.items2.addElement(item);
                    }
                    if (ScreenNavigator.currentScreen instanceof InventoryScreen) {
                        ChatScreen2.modalOpen = false;
                        ((InventoryScreen) ScreenNavigator.currentScreen).rebuildButtons();
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Equip confirmation. Only byte 1 continues: a request is sent, and if the inventory
            // is current the local sprite takes the panel's layer vector itself, so the two share
            // one list.
            case 88:
                try {
                    if (packet.getDataInput().readByte() != 1)
                        return;
                    ServerRequests.sendRequestNinetyFive();
                    if (!(ScreenNavigator.currentScreen instanceof InventoryScreen))
                        return;
                    MapScreen.currentSprite.layers = InventoryScreen.panel.layers;
                } catch (Exception _ex) {
                }
                return;

            // Same item records as packet 87, without the leading byte and the count.
            case 89:
                try {
                    if (InventoryScreen.mode != 3) {
                        (InventoryScreen.panel = new Character()).label = MapScreen.currentSprite.label;
                        for (int i = 0; i < MapScreen.currentSprite.layers.size(); i++)
                            InventoryScreen.panel.layers.addElement(MapScreen.currentSprite.layers.elementAt(i));
                    }
                    while (packet.getDataInput().available() > 0) {
                        byte slot = packet.getDataInput().readByte();
                        int uid = packet.getDataInput().readInt();
                        short templateId = packet.getDataInput().readShort();
                        PlayerProfile item = new PlayerProfile();
                        if (slot > 0)
                            item = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                        else
                            item.slot = slot;
                        item.templateId = templateId;
                        item.uid = uid;
                        item.name = packet.getDataInput().readUTF();
                        item.price = packet.getDataInput().readInt();
                        item.priceType = packet.getDataInput().readByte();
                        packet.getDataInput().readInt();
                        item.description = packet.getDataInput().readUTF();
                        item.days = packet.getDataInput().readShort();
                        item.value = packet.getDataInput().readInt();
                        InventoryScreen.items2.addElement(item);
                    }
                    if (ScreenNavigator.currentScreen instanceof InventoryScreen) {
                        ChatScreen2.modalOpen = false;
                        ((InventoryScreen) ScreenNavigator.currentScreen).rebuildButtons();
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Equip screen list. A negative slot byte is an item with no uid and no level or value
            // fields. Any other slot reads a uid, then takes the template from `kitTemplates` and
            // writes the fields onto it.
            case 90:
                try {
                    Vector items = new Vector();
                    while (packet.getDataInput().available() > 0) {
                        byte slot;
                        if ((slot = packet.getDataInput().readByte()) < 0) {
                            PlayerProfile item = new PlayerProfile();
                            item.templateId = packet.getDataInput().readShort();
                            item.slot = slot;
                            item.name = packet.getDataInput().readUTF();
                            item.price = packet.getDataInput().readInt();
                            item.priceType = packet.getDataInput().readByte();
                            packet.getDataInput().readInt();
                            item.description = packet.getDataInput().readUTF();
                            items.addElement(item);
                            continue;
                        }
                        // For example, slot 2 reads uid, template id, name, price, price type, an
                        // ignored int, description, level and value, while slot -1 stops after the
                        // description.
                        int uid = packet.getDataInput().readInt();
                        short templateId = packet.getDataInput().readShort();
                        PlayerProfile item = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                        new PlayerProfile();
                        item.uid = uid;
                        item.templateId = templateId;
                        item.name = packet.getDataInput().readUTF();
                        item.price = packet.getDataInput().readInt();
                        item.priceType = packet.getDataInput().readByte();
                        packet.getDataInput().readInt();
                        item.description = packet.getDataInput().readUTF();
                        item.level = packet.getDataInput().readShort();
                        item.value = packet.getDataInput().readInt();
                        items.addElement(item);
                    }
                    ScreenNavigator.instance.showScreen(new EquipScreen(ScreenNavigator.currentScreen, MapScreen.currentSprite, items), true, true);
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Item change. Only action 1 does anything. Kind 0 equips a template, kind 1 removes
            // by slot int, and any other kind removes an inventory entry by uid while inventory
            // mode 1 is showing.
            case 92:
                try {
                    byte action = packet.getDataInput().readByte();
                    byte kind = packet.getDataInput().readByte();
                    if (action == 1) {
                        if (kind == 0) {
                            int templateId = packet.getDataInput().readInt();
                            PlayerProfile item = (PlayerProfile) MapScreen.kitTemplates.elementAt(templateId);
                            equipItem(MapScreen.currentSprite, item);
                            // When the inventory was opened in mode 2 from an equip screen, that
                            // screen's slot entries with the same slot are replaced by the new
                            // template.
                            if (ScreenNavigator.currentScreen instanceof InventoryScreen && InventoryScreen.mode == 2 && InventoryScreen.parentScreen instanceof EquipScreen) {
                                EquipScreen equipScreen = (EquipScreen) InventoryScreen.parentScreen;
                                for (int i = 0; i < equipScreen.slots.length; i++) {
                                    if (item.slot == equipScreen.slots[i].slot)
                                        equipScreen.slots[i] = item;
                                }
                            }
                            return;
                        }
                        if (kind == 1) {
                            int slot = packet.getDataInput().readInt();
                            // Only the first worn layer in the given slot is removed. If the equip
                            // screen is current, its entry for that slot has its template id set
                            // to -1.
                            for (int i = 0; i < MapScreen.currentSprite.layers.size(); i++) {
                                PlayerProfile item = (PlayerProfile) MapScreen.currentSprite.layers.elementAt(i);
                                if (slot == item.slot) {
                                    removeItem(MapScreen.currentSprite, item);
                                    if (ScreenNavigator.currentScreen instanceof EquipScreen) {
                                        EquipScreen equipScreen = (EquipScreen) ScreenNavigator.currentScreen;
                                        for (int i1 = 0; i1 < equipScreen.slots.length; i1++) {
                                            if (item.slot == equipScreen.slots[i1].slot)
                                                equipScreen.slots[i1].templateId = -1;
                                        }
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                        if (ScreenNavigator.currentScreen instanceof InventoryScreen && InventoryScreen.mode == 1) {
                            int uid = packet.getDataInput().readInt();
                            for (int i = 0; i < InventoryScreen.items2.size(); i++) {
                                PlayerProfile item;
                                if ((item = (PlayerProfile) InventoryScreen.items2.elementAt(i)).uid == uid) {
                                    InventoryScreen.items2.removeElement(item);
                                    // After removing the matching entry, the selection returns to
                                    // the first item.
                                    InventoryScreen.selectedIndex2 = 0;
                                    return;
                                }
                            }
                            return;
                        }
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;

            // Balances: one leading int is ignored, then coins and gems in that order.
            case 95:
                try {
                    packet.getDataInput().readInt();
                    coins = packet.getDataInput().readInt();
                    gems = packet.getDataInput().readInt();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                return;
        }
    }

    // Takes off the worn item with the same uid and re-sorts the layers.
    private static void removeItem(Character player, PlayerProfile item) {
        // A null player is skipped. Matching is by `uid`, not object identity, and the method
        // returns right after the first removal, so later entries are not checked once the list
        // has shifted.
        if (player != null) {
            for (int i = 0; i < player.layers.size(); i++) {
                PlayerProfile worn;
                if ((worn = (PlayerProfile) player.layers.elementAt(i)).uid == item.uid) {
                    player.layers.removeElement(worn);
                    GameUtil.sortByKey(player.layers);
                    return;
                }
            }
        }
    }

    // Replaces the current player's item in the same slot, or adds it when the slot is empty.
    private static void equipItem(Character player, PlayerProfile item) {
        // The list changed is always `MapScreen.currentSprite`'s. The `player` argument only
        // decides whether a same-slot replacement takes place. For example, with a slot 3 item
        // worn and a new slot 3 item arriving, the old one is removed, the new one appended and
        // the list sorted.
        if (MapScreen.currentSprite != null) {
            for (int i = 0; i < MapScreen.currentSprite.layers.size(); i++) {
                PlayerProfile worn;
                if ((worn = (PlayerProfile) MapScreen.currentSprite.layers.elementAt(i)).slot == item.slot) {
                    if (player != null) {
                        MapScreen.currentSprite.layers.removeElement(worn);
                        MapScreen.currentSprite.layers.addElement(item);
                        GameUtil.sortByKey(MapScreen.currentSprite.layers);
                    }
                    return;
                }
            }
            // If no worn item shares the slot, the new item is appended and the layers sorted.
            MapScreen.currentSprite.layers.addElement(item);
            GameUtil.sortByKey(MapScreen.currentSprite.layers);
        }
    }

    /**
     * Returns the level name from a fixed list for each game number. A game number outside 0 to 7
     * leaves a one-element default array, and a level must be a valid index into the chosen list,
     * for example 0 or 1 for game 4. Any other level makes the final array access throw.
     */
    private static String levelName(int game, int level) {
        String[] names = {""};
        switch (game) {
            case 0:
                names = new String[]{"Beginners", "Just For Fun", "The Winner Takes It All"};
                break;
            case 1:
                names = new String[]{"Four Number", "Five Number"};
                break;
            case 2:
                names = new String[]{"Beginners", "Intermediate", "Expert"};
                break;
            case 3:
                names = new String[]{"Beginners", "Intermediate", "Expert"};
                break;
            case 4:
                names = new String[]{"Commander Attack", "Sink Them All"};
                break;
            case 5:
                names = new String[]{"Spelling Bee", "Plural Nouns", "Comparison"};
                break;
            case 6:
                names = new String[]{"Beginners"};
                break;
            case 7:
                names = new String[]{"Mix"};
                break;
            default:
                break;
        }
        return names[level];
    }

}
