/*
 * Runs friends, mail, rank, chat rooms, tables, invitations, kicks, SMS and the store list through
 * Client key presses against Client.server, and checks screens and private fields read by
 * reflection. Helpers chain the menus: selectCell steps RIGHT through a grid, and sitAtTable goes
 * from the main menu through game, level, room and table to a seat, then waits for the bot beside
 * the player. OtherPlayer opens its own socket and writes frames of a type byte, a two-byte length
 * and a payload, so a second account can join, speak, sit and invite. URLs the MIDlet hands to the
 * platform are collected into requests by a microemu message listener and matched by requested().
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.ChatOverlay;
import main.Client;
import main.GameCanvas;
import main.ScreenNavigator;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Friends, mail, rank, Mad Chat, emoticons, chat at tables and on the map, invitations, kicks, the
 * tell-a-friend SMS and the stores list, run with a user's keys against the stand-in server. The
 * stand-in's accounts: tester (friend player2), player3 (friends tester and player2) and player4
 * (no friends); a second player joins on a connection of its own (OtherPlayer).
 */
public class SocialTest {
    /** Cells of the main menu, the report and the game menu. */
    private static final int H2H = 1, MY_REPORT = 4, RANK = 2, MAILBOX = 3, FRIENDS = 4;
    /**
     * Cells of the H2H game menu, chosen with selectCell once GameMenu is the screen.
     */
    private static final int H2H_ENGLISH = 0, CLASS_ROOMS = 1, MAD_CHAT = 2;
    /** Room of the H2H English beginners' tables, and of Connect 4 (20 + game * 12 + level * 3 + r). */
    private static final int H2H_ENGLISH_ROOM = 20, CONNECT_4_ROOM = 92;

    /**
     * Collects the text of every microemu message. Both the listener and requested() lock on this
     * list.
     */
    private static final List<String> requests = new ArrayList<String>();

    @BeforeClass
    public static void start() throws Exception {
        Client.start();
        // What the MIDlet hands to the platform (platformRequest) is reported as an info message.
        Message.addListener(new MessageListener() {
            // Every message is kept whatever its level; requested() later matches by the end of
            // the text.
            public void showMessage(int level, String title, String text, Throwable throwable) {
                synchronized (requests) {
                    requests.add(text);
                }
            }
        });
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void friendsListShowsTheFriendsAndOpensItsMenu() {
        Client.loginToMainMenu();
        FriendListScreen list = openFriends();
        // The first row's lines are the friend's name and then "3".
        assertEquals("player2", row(list, 0)[0]);
        assertEquals("3", row(list, 0)[1]);
        paint();
        // LEFT_SOFT is pressed until the menu is open with exactly these three entries, which are
        // read from ChatScreen2's static menuItems.
        Client.pressUntil("the menu", Client.LEFT_SOFT, () -> ChatScreen2.menuOpen
                && Arrays.equals(new String[] {"Send mail", "Delete", "Search"}, (String[]) read(null, ChatScreen2.class, "menuItems")));
        paint();
        Client.pressUntil("the menu to close", Client.RIGHT_SOFT, () -> !ChatScreen2.menuOpen);
    }

    @Test
    public void searchForAPlayerAndAddThem() {
        Client.loginToMainMenu();
        openFriends();
        // Row 2 of the friends menu is Search.
        openFriendMenuRow(2);
        Client.waitFor("the search form", () -> Client.screen() instanceof FriendSearchScreen);
        Client.type("player3");
        Client.press(Client.FIRE);
        Client.waitFor("the search results", () -> Client.screen() instanceof FriendSearchScreen2 && !ChatScreen2.modalOpen);
        FriendSearchScreen2 results = (FriendSearchScreen2) Client.screen();
        // Searching for "player3" must give exactly one result row.
        assertEquals(1, results.subItems.size());
        assertEquals("player3", ((MessageDialog) results.subItems.elementAt(0)).lines[0]);
        paint();
        // FIRE on the selected result adds that player as a friend.
        Client.press(Client.FIRE);
        waitForDialog("player3 has been added to your friends.");
        Client.closeDialog();
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the friends list", () -> Client.screen() instanceof FriendListScreen && !ChatScreen2.modalOpen);
        assertTrue(names(Client.screen()).contains("player3"));
    }

    @Test
    public void deleteAFriendAfterConfirming() {
        // player3's friends come in the order tester, player2.
        logInAs("player3");
        FriendListScreen list = openFriends();
        assertEquals("[tester, player2]", names(list).toString());
        Client.pressUntil("player2", Client.DOWN, () -> list.selected == 1);
        openFriendMenuRow(1);
        waitForDialog("Delete this friend ?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Delete Friend Complete");
        Client.press(Client.FIRE);
        // The screen must be a new FriendListScreen, not the old list object, which shows that the
        // list was reloaded after the delete.
        Client.waitFor("the reloaded list", () -> Client.screen() != list && Client.screen() instanceof FriendListScreen);
        assertEquals("[tester]", names(Client.screen()).toString());
        paint();
    }

    @Test
    public void sendMailToAFriendAndReadItInTheMailbox() {
        logInAs("player3");
        FriendListScreen list = openFriends();
        // Row 0 (Send mail) opens a mail form whose To field already holds the selected friend.
        openFriendMenuRow(0);
        Client.waitFor("the mail form", () -> Client.screen() instanceof MailScreen);
        MailScreen form = (MailScreen) Client.screen();
        assertEquals("tester", form.toField.getText());
        paint();
        Client.type("see you in the quiz room at noon");
        // LEFT_SOFT sends the mail.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Mail sent");
        Client.press(Client.FIRE);
        Client.waitFor("the friends list", () -> Client.screen() == list && !ChatScreen2.modalOpen);

        // The mail waits for tester, who gets it with the unread count on logging in.
        Client.loginToMainMenu();
        // Logging in as tester must bring both an unread count above 0 and the mail itself.
        Client.waitFor("the unread badge", () -> MailBoxScreen.mailCount > 0 && !MailBoxScreen.mails.isEmpty());
        openReport();
        paint();
        selectCell(MAILBOX);
        Client.press(Client.FIRE);
        // Opening the mailbox sets the unread count back to 0.
        Client.waitFor("the mailbox", () -> Client.screen() instanceof MailBoxScreen && MailBoxScreen.mailCount == 0);
        MessageList newest = (MessageList) Client.screen().subItems.elementAt(0);
        assertEquals("FROM: player3", newest.display[0]);
        // The third display line may be shortened: the body must start with it, so it is a prefix
        // of the body, not the whole text.
        assertTrue(newest.display[2], "see you in the quiz room at noon".startsWith(newest.display[2]));
        paint();
        Client.press(Client.FIRE);
        waitForDialog("see you in the quiz room at noon");
        paint();
        Client.press(Client.FIRE);
    }

    @Test
    public void rankOpensAPeriodsLeaderboardToAddAFriendFrom() {
        Client.loginToMainMenu();
        openReport();
        selectCell(RANK);
        Client.press(Client.FIRE);
        Client.waitFor("the rank screen", () -> Client.screen() instanceof RankScreen && !ChatScreen2.modalOpen);
        RankScreen rank = (RankScreen) Client.screen();
        assertEquals("[WEEKLY, MONTHLY, OVERALL, CONTEST]", rank.subItems.toString());
        // The first entry of RankScreen's private ranks is 1.
        assertEquals(1, ((int[]) read(rank, RankScreen.class, "ranks"))[0]);
        paint();
        Client.pressUntil("MONTHLY", Client.DOWN, () -> rank.selected == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the leader board", () -> Client.screen() instanceof LeaderBoard && !ChatScreen2.modalOpen);
        LeaderBoard board = (LeaderBoard) Client.screen();
        // Choosing MONTHLY (row 1) gives the leader board period 1.
        assertEquals(1, ((Byte) read(board, LeaderBoard.class, "period")).intValue());
        // The point value is taken from the board's own rows, so only the name, the level and the
        // layout are fixed by this check.
        assertArrayEquals(new String[] {"NAME     tester", "LEVEL    5", "POINT    " + ((String[][]) read(board, LeaderBoard.class, "rows"))[0][2]},
            ((MessageDialog) board.subItems.elementAt(0)).lines);
        paint();
        // Rows are matched on their padded first line. The index must be above 0 because row 0 is
        // tester.
        int row = names(board).indexOf("NAME     player4");
        assertTrue(row > 0);
        while (board.selected < row) {
            Client.press(Client.DOWN);
        }
        // LEFT_SOFT adds the selected row's player as a friend.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("player4 has been added to your friends.");
        Client.closeDialog();
        // FIRE runs the row's own action: request 18 with that row's name.
        int other = names(board).indexOf("NAME     player2");
        // player2's row is above player4's, so UP is pressed until the selection reaches it.
        while (board.selected > other) {
            Client.press(Client.UP);
        }
        // FIRE is repeated until a dialog opens whose text starts with "player2 ".
        Client.pressUntil("the answer to player2's row", Client.FIRE, () -> dialog() != null && dialog().startsWith("player2 "));
        Client.closeDialog();
        Client.press(Client.RIGHT_SOFT);
        // Going back builds a new RankScreen rather than returning to the old object.
        Client.waitFor("the rank screen", () -> Client.screen() instanceof RankScreen && Client.screen() != rank);
    }

    @Test
    public void madChatRoomsSendReceiveJoinAndLeave() throws Exception {
        ChatScreen room = enterChatRoom();
        // Before anyone speaks, the room holds exactly these two lines.
        Client.waitFor("the room's lines", () -> "[Welcome to Lobby!, vào bàn]".equals(texts(room).toString()));
        OtherPlayer other = new OtherPlayer("player4");
        try {
            // Joining chat room 0 sends sitAt(18, 0), so chat rooms go out as room 18 with the
            // chat room as the table.
            other.joinChat(0);
            Client.waitFor("player4 to join", () -> speaker(room, "recentPlayers", "player4") != null);
            int id = speaker(room, "recentPlayers", "player4").id;
            other.say("hi tester");
            // A line belongs to player4 when its mode equals player4's id in recentPlayers.
            Client.waitFor("player4's line", () -> lastLine(room).mode == id && "hi tester".equals(lastLine(room).lines[0]));
            paint();
            say("hello everybody");
            // Both this player's own line and the bot's answer must appear.
            Client.waitFor("the bot's answer", () -> texts(room).contains("hello everybody") && texts(room).contains("Hello tester!"));
            // Leaving is checked by closing the socket here. The second close in finally covers
            // the case where a wait above fails first.
            other.close();
            Client.waitFor("player4 to leave", () -> speaker(room, "recentPlayers", "player4") == null);
        } finally {
            other.close();
        }
        // RIGHT_SOFT asks whether to quit, and LEFT_SOFT answers Yes.
        Client.press(Client.RIGHT_SOFT);
        waitForDialog(Strings.getQuit());
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the chat room list", () -> Client.screen() instanceof ColorListScreen && !ChatScreen2.modalOpen);
    }

    @Test
    public void theChatKeysKeypadTypesAndSendsALine() {
        ChatScreen room = enterChatRoom();
        // Time still left in the 3 s gap after the last line, plus 100 ms of slack; zero or less
        // means no wait is needed.
        long wait = DialogController.getInstance().lastTime + 3100 - System.currentTimeMillis();
        Client.pause(Math.max(wait, 0));
        // The keypad is open once ChatOverlay is the overlay and the screens have lost 96 px,
        // which is four key rows of 24 px.
        Client.pressUntil("the keypad", Client.LEFT_SOFT, () -> GameCanvas.instance.overlay instanceof ChatOverlay
                && GameCanvas.screenHeight == GameCanvas.instance.getHeight() - 96);
        paint();
        // Keypad rows: "qwertyuiop", "asdfghjkl?", "zxcvbnm.,!", then left soft, spaces, send, right soft.
        tapKey(15);
        tapKey(7);
        assertEquals("hi", DialogController.getInstance().box.getText());
        // Index 33 is row 3, column 3, the key that sends the line.
        tapKey(33);
        Client.waitFor("the line", () -> texts(room).contains("hi"));
        Client.pressUntil("the keypad to close", Client.LEFT_SOFT, () -> GameCanvas.instance.overlay == null);
        Client.press(Client.RIGHT_SOFT);
        waitForDialog(Strings.getQuit());
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the chat room list", () -> Client.screen() instanceof ColorListScreen && !ChatScreen2.modalOpen);
    }

    /** Taps key number index of the chat keypad: 10 keys a row, 24 px high, under the screens. */
    private static void tapKey(int index) {
        int width = GameCanvas.instance.getWidth();
        int top = GameCanvas.instance.getHeight() - 96;
        // Centre of the key: x is the column times width / 10 plus half a column, and y is the row
        // times 24 plus 12. With a width of 240, index 15 gives x = 132 and y = top + 36.
        Client.tap(index % 10 * width / 10 + width / 20, top + index / 10 * 24 + 12);
    }

    @Test
    public void vipMoodGoesToTheRoomAsAPicture() {
        ChatScreen room = enterChatRoom();
        // FIRE in the room opens the mood list, which has one row per Strings.moodLabels entry.
        Client.press(Client.FIRE);
        Client.waitFor("the mood list", () -> Client.screen() instanceof ChoiceListScreen);
        assertEquals(Strings.moodLabels.length, Client.screen().subItems.size());
        paint();
        Client.pressUntil("the second mood", Client.DOWN, () -> ((ChoiceListScreen) Client.screen()).selected == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the mood in the room", () -> lastLine(room).moodIndex == 1);
        assertSame(room, Client.screen());
        // A mood goes into the room as "~" followed by its label, with moodIndex set to the mood's
        // row.
        assertEquals("~" + Strings.moodLabels[1], lastLine(room).lines[0]);
        paint();
        leaveChatRoom();
    }

    @Test
    public void chatAtAGameTableShowsTheSpeakersBubble() {
        sitAtTable(H2H_ENGLISH);
        assertTrue(Client.screen() instanceof QuizRoom);
        say("good luck");
        // The table shows the line as a SpeechBubble in ChatScreen2.cachedViews.
        Client.waitFor("the bubble", () -> bubble("good luck") != null);
        paint();
        leaveTable();
    }

    @Test
    public void chatOnTheMapShowsTheBubbleOverTheSpeaker() {
        Client.loginToMainMenu();
        // Cell 8 of the main menu opens the map.
        selectCell(8);
        Client.press(Client.FIRE);
        Client.waitFor("the map", () -> Client.screen() instanceof MapScreen && !ChatScreen2.modalOpen);
        say("anyone here?");
        Client.waitFor("my bubble", () -> {
            // Character here is this package's class, which shadows java.lang.Character. Its
            // bubble text and drawMsgBubble flag are read from MapScreen.currentSprite.
            String[] lines = (String[]) read(MapScreen.currentSprite, Character.class, "bubbleLines");
            return lines != null && "anyone here?".equals(String.join(" ", lines))
                    && Boolean.TRUE.equals(read(MapScreen.currentSprite, Character.class, "drawMsgBubble"));
        });
        paint();
        Client.press(Client.RIGHT_SOFT);
    }

    @Test
    public void inviteAPlayerFromTheFindPlayerList() {
        RoomScreen table = (RoomScreen) sitAtTable(CLASS_ROOMS);
        // Row 1 of the owner's menu is Find player.
        openTableMenuRow(1);
        Client.waitFor("the player list", () -> Client.screen() instanceof FindPlayerScreen && !ChatScreen2.modalOpen);
        FindPlayerScreen list = (FindPlayerScreen) Client.screen();
        int row = names(list).indexOf("NAME     Lulu");
        assertTrue(row > 0);
        paint();
        while (list.selected < row) {
            Client.press(Client.DOWN);
        }
        // FIRE invites the selected player.
        Client.press(Client.FIRE);
        waitForDialog("Invitation sent!");
        Client.press(Client.FIRE);
        // The invited player must be seated with readyState 1.
        Client.waitFor("Lulu ready at the table", () -> ready(table, "Lulu"));
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the table", () -> Client.screen() == table);
        leaveTable();
    }

    @Test
    public void leftSwitchesFromThePlayerListBackToTheTable() {
        RoomScreen table = (RoomScreen) sitAtTable(CLASS_ROOMS);
        openTableMenuRow(1);
        Client.waitFor("the player list", () -> Client.screen() instanceof FindPlayerScreen && !ChatScreen2.modalOpen);
        // The list was added beside the table; the table takes RIGHT for its own seats.
        Client.press(Client.LEFT);
        Client.waitFor("the table", () -> Client.screen() == table);
        leaveTable();
    }

    @Test
    public void acceptAnInvitationToATable() {
        Client.loginToMainMenu();
        // Invitations are only taken outside a game, so the lobby is left first.
        leaveTheGameLobby();
        // Packet 46 is an invitation, shown as a question that LEFT_SOFT accepts.
        Client.server.push(46);
        waitForDialog("Robo wants to invite you to play game H2H English, level ' Beginners '");
        paint();
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the table", () -> Client.screen() instanceof QuizRoom && !ChatScreen2.modalOpen);
        // The bot's ready packet would close a dialog, so the test waits for it before the quit
        // question comes up.
        waitForTheBotsReady();
        // H2H English beginners is room 20 + 0 * 12 + 0 * 3 + 0 = 20.
        assertEquals(H2H_ENGLISH_ROOM, RoomListScreen.lastRoom);
        leaveTable();
    }

    @Test
    public void kickAPlayerAsTheTablesOwner() {
        RoomScreen table = (RoomScreen) sitAtTable(CLASS_ROOMS);
        // Row 2 opens a menu of the players who can be kicked, which is Robo alone.
        openTableMenuRow(2);
        assertArrayEquals(new String[] {"Robo"}, (String[]) read(null, ChatScreen2.class, "menuItems"));
        paint();
        // FIRE kicks the selected player.
        Client.press(Client.FIRE);
        Client.waitFor("Robo to go", () -> !seated(table, "Robo") && !ChatScreen2.menuOpen);
        leaveTable();
    }

    @Test
    public void beingKickedReturnsToTheTableList() {
        sitAtTable(CLASS_ROOMS);
        // Packet 73 tells this player that they were kicked.
        Client.server.push(73);
        waitForDialog("Bạn đã bị kick");
        paint();
        Client.press(Client.FIRE);
        Client.waitFor("the table list", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
    }

    @Test
    public void tellAFriendBySms() {
        Client.loginToMainMenu();
        openSmsScreen();
        int before = Client.server.received().size();
        String console = whileCapturing(() -> {
            Client.type("0912345678");
            Client.press(Client.LEFT_SOFT);
            waitForDialog("Send message success.");
        });
        assertTrue(console, console.contains("SMS stand-in: to sms://0912345678: Let's play and learn English Come and learn English with me!"));
        // Packet 85 is sent after the SMS went out.
        Client.waitFor("the number reported", () -> after(before).contains(85));
        Client.press(Client.FIRE);
    }

    @Test
    public void callAStoreAfterConfirming() {
        Client.loginToMainMenu();
        // Packet 27 opens the store list.
        Client.server.push(27);
        Client.waitFor("the stores", () -> Client.screen() instanceof ContactListScreen);
        paint();
        Client.pressUntil("the second store", Client.DOWN, () -> ((ContactListScreen) Client.screen()).selected == 1);
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Do you want to make a call?");
        Client.press(Client.LEFT_SOFT);
        // The number reaches the platform as a "tel:" request, which the listener collects.
        Client.waitFor("the call", () -> requested("tel:0987654321") && !ChatScreen2.modalOpen);
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    public void chatBubblesGoAwayAfterTheirTime() {
        sitAtTable(H2H_ENGLISH);
        say("bye soon");
        Client.waitFor("the bubble", () -> bubble("bye soon") != null);
        // 100 frames of 50 ms
        Client.pause(6000);
        assertNull(bubble("bye soon"));
        leaveTable();
    }

    @Test
    public void aSecondLineWithinThreeSecondsIsNotSent() {
        sitAtTable(H2H_ENGLISH);
        // This line starts the 3 s gap, so "two" is sent inside it.
        say("one");
        int before = Client.server.received().size();
        Client.type("two");
        Client.press(Client.FIRE);
        Client.pause(500);
        // No 59 may go out; the box stays open with the text still in it.
        assertFalse(after(before).contains(59));
        assertTrue(DialogController.getInstance().visible);
        assertEquals("two", DialogController.getInstance().box.getText());
        // Close empties the box.
        Client.pressUntil("the box to close", Client.LEFT_SOFT, () -> !DialogController.getInstance().visible);
        assertEquals("", DialogController.getInstance().box.getText());
        leaveTable();
    }

    @Test
    public void anInvitationIsIgnoredAtATable() {
        sitAtTable(H2H_ENGLISH);
        Client.server.push(46);
        // 800 ms for an invitation that must not open any dialog.
        Client.pause(800);
        assertFalse(ChatScreen2.modalOpen);
        assertTrue(Client.screen() instanceof QuizRoom);
        leaveTable();
    }

    @Test
    public void emoticonGridSendsTheChosenEmoticonAtAConnect4Table() throws Exception {
        Client.loginToMainMenu();
        leaveTheGameLobby();
        OtherPlayer owner = new OtherPlayer("player4");
        try {
            // CONNECT_4_ROOM is 92 = 20 + 6 * 12 + 0 * 3 + 0; the owner sits at table 0 and
            // invites tester there.
            owner.sitAt(CONNECT_4_ROOM, 0);
            owner.invite("tester");
            waitForDialog("player4 wants to invite you to play game Connect 4, level ' Beginners '");
            Client.press(Client.LEFT_SOFT);
            Client.waitFor("the Connect 4 table", () -> Client.screen() instanceof GameScreen && !ChatScreen2.modalOpen);
            GameScreen table = (GameScreen) Client.screen();
            // LEFT_SOFT at a Connect 4 table opens the emoticon grid.
            Client.press(Client.LEFT_SOFT);
            Client.waitFor("the emoticon grid", () -> Client.screen() instanceof EmoticonPanel);
            paint();
            Client.pressUntil("the second emoticon", Client.RIGHT, () -> EmoticonPanel.selectedIndex() == 1);
            // LEFT_SOFT is pressed until the table is back, which sends the selected emoticon.
            Client.pressUntil("the table", Client.LEFT_SOFT, () -> Client.screen() == table);
            // The emoticon shows as a bubble whose text is the emoticon's entry in
            // Strings.emoticons.
            Client.waitFor("the emoticon bubble", () -> bubble(Strings.emoticons[1]) != null);
            paint();
            // Before the owner goes: its leaving sends packet 40, which would close the quit question.
            leaveTable();
        } finally {
            owner.close();
        }
    }

    @Test
    public void smsToANumberThatCannotTakeItFails() {
        Client.loginToMainMenu();
        openSmsScreen();
        int before = Client.server.received().size();
        // Nothing was typed, so the send fails, and 85 must not follow it.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Send message fail.");
        Client.pause(300);
        assertFalse(after(before).contains(85));
        Client.press(Client.FIRE);
    }

    @Test
    public void aSearchWithNoResultShowsAnEmptyListAndBackReloadsTheFriends() {
        Client.loginToMainMenu();
        openFriends();
        openFriendMenuRow(2);
        Client.waitFor("the search form", () -> Client.screen() instanceof FriendSearchScreen);
        // A name that has no match gives a result list with no rows.
        Client.type("nobodyatall");
        Client.press(Client.FIRE);
        Client.waitFor("the search results", () -> Client.screen() instanceof FriendSearchScreen2 && !ChatScreen2.modalOpen);
        assertEquals(0, Client.screen().subItems.size());
        paint();
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the friends list", () -> Client.screen() instanceof FriendListScreen && !ChatScreen2.modalOpen);
    }

    // ------------------------------------------------------------------ helpers

    private static void logInAs(String account) {
        // Every account uses the password "123456", which is also the one OtherPlayer sends.
        Client.login(account, "123456");
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu && !ChatScreen2.modalOpen);
    }

    /** Moves a grid screen's selection to cell. */
    private static void selectCell(int cell) {
        ItemGridScreen grid = (ItemGridScreen) Client.screen();
        // At most 9 RIGHT presses; the assert then fails for a cell that was never reached.
        for (int i = 0; i < 9 && grid.selected != cell; i++) {
            Client.press(Client.RIGHT);
        }
        assertEquals(cell, grid.selected);
    }

    /** From the main menu. */
    private static void openReport() {
        // MY_REPORT is a main-menu cell, while RANK, MAILBOX and FRIENDS are cells of the report,
        // so FRIENDS and MY_REPORT can share the value 4.
        selectCell(MY_REPORT);
        Client.press(Client.FIRE);
        Client.waitFor("the report", () -> Client.screen() instanceof MyReportScreen && !ChatScreen2.modalOpen);
    }

    private static FriendListScreen openFriends() {
        openReport();
        selectCell(FRIENDS);
        Client.press(Client.FIRE);
        Client.waitFor("the friends list", () -> Client.screen() instanceof FriendListScreen && !ChatScreen2.modalOpen);
        return (FriendListScreen) Client.screen();
    }

    /** Opens the friends list menu and runs its row (0 Send mail, 1 Delete, 2 Search). */
    private static void openFriendMenuRow(int row) {
        Client.pressUntil("the menu", Client.LEFT_SOFT, () -> ChatScreen2.menuOpen);
        // DOWN is pressed until the menu selection reaches the row.
        while (ChatScreen2.menuSelected < row) {
            Client.press(Client.DOWN);
        }
        // The row has run once the menu has closed or its selection has moved.
        Client.pressUntil("row " + row, Client.FIRE, () -> !ChatScreen2.menuOpen || ChatScreen2.menuSelected != row);
    }

    /** Opens the table owner's menu and runs its row (0 Start, 1 Find player, 2 Kick). */
    private static void openTableMenuRow(int row) {
        Client.pressUntil("the menu", Client.LEFT_SOFT, () -> ChatScreen2.menuOpen);
        // DOWN is pressed until the menu selection reaches the row.
        while (ChatScreen2.menuSelected < row) {
            Client.press(Client.DOWN);
        }
        // The row has run once the menu has closed or its selection has moved.
        Client.pressUntil("row " + row, Client.FIRE, () -> !ChatScreen2.menuOpen || ChatScreen2.menuSelected != row);
    }

    /** H2H, the game's cell, its first level, room and table. */
    private static ChatScreen2 sitAtTable(int game) {
        // Each FIRE takes the first entry: the level, then the room, then the table.
        Client.loginToMainMenu();
        selectCell(H2H);
        Client.press(Client.FIRE);
        Client.waitFor("the game menu", () -> Client.screen() instanceof GameMenu && !ChatScreen2.modalOpen);
        selectCell(game);
        Client.press(Client.FIRE);
        Client.waitFor("the levels", () -> Client.screen() instanceof CategoryMenu);
        Client.press(Client.FIRE);
        Client.waitFor("the rooms", () -> Client.screen() instanceof RoomListScreen && !ChatScreen2.modalOpen);
        Client.press(Client.FIRE);
        Client.waitFor("the tables", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
        Client.press(Client.FIRE);
        // A seat is taken once GameMenu.launched is set and the table list has gone.
        Client.waitFor("a seat", () -> GameMenu.launched && !(Client.screen() instanceof GridScreen) && !ChatScreen2.modalOpen);
        waitForTheBotsReady();
        // Returns the table screen, which is a QuizRoom or another kind of table.
        return Client.screen();
    }

    /** The bot beside a lone player is ready 700 ms after it sits; that packet 40 closes any open dialog. */
    private static void waitForTheBotsReady() {
        ChatScreen2 table = Client.screen();
        // A QuizRoom keeps its opponent's readiness in opponentReady, while any other table is
        // taken as a ChoiceScreen and checked for Robo's seat.
        Client.waitFor("the bot ready", () -> table instanceof QuizRoom
                ? Boolean.TRUE.equals(read(table, QuizRoom.class, "opponentReady")) : ready((ChoiceScreen) table, "Robo"));
    }

    /** Exit or Back at a table, then Yes: the table list. */
    private static void leaveTable() {
        // RIGHT_SOFT asks whether to quit, and LEFT_SOFT answers Yes.
        Client.press(Client.RIGHT_SOFT);
        waitForDialog(Strings.getQuit());
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the table list", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
    }

    /**
     * Into H2H and back to the main menu, which leaves the game lobby: invitations are taken only
     * outside a game (GameMenu.launched), and an earlier test may have left a table without it.
     */
    private static void leaveTheGameLobby() {
        selectCell(H2H);
        // Entering the game menu and going back with RIGHT_SOFT is what leaves the lobby.
        Client.press(Client.FIRE);
        Client.waitFor("the game menu", () -> Client.screen() instanceof GameMenu && !ChatScreen2.modalOpen);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu && !ChatScreen2.modalOpen);
    }

    private static ChatScreen enterChatRoom() {
        Client.loginToMainMenu();
        selectCell(H2H);
        Client.press(Client.FIRE);
        Client.waitFor("the game menu", () -> Client.screen() instanceof GameMenu && !ChatScreen2.modalOpen);
        selectCell(MAD_CHAT);
        Client.press(Client.FIRE);
        Client.waitFor("the chat rooms", () -> Client.screen() instanceof ColorListScreen && !ChatScreen2.modalOpen);
        ColorListScreen rooms = (ColorListScreen) Client.screen();
        // Exactly three chat rooms, the first of them being "Lobby".
        assertEquals(3, rooms.subItems.size());
        assertTrue(((ColorItem) rooms.subItems.elementAt(0)).text.startsWith("Lobby"));
        paint();
        Client.press(Client.FIRE);
        Client.waitFor("the chat room", () -> Client.screen() instanceof ChatScreen && !ChatScreen2.modalOpen);
        paint();
        return (ChatScreen) Client.screen();
    }

    private static void leaveChatRoom() {
        // RIGHT_SOFT is pressed until the quit question is up, then LEFT_SOFT answers Yes.
        Client.pressUntil("the quit question", Client.RIGHT_SOFT, () -> ChatScreen2.modalOpen);
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the chat room list", () -> Client.screen() instanceof ColorListScreen && !ChatScreen2.modalOpen);
    }

    private static void openSmsScreen() {
        // Packet 34 opens the SMS form.
        Client.server.push(34);
        Client.waitFor("the SMS form", () -> Client.screen() instanceof SmsScreen);
        paint();
    }

    /** Types a line on the current screen and sends it, waiting out the 3 s between two lines. */
    private static void say(String text) {
        // The 3 s gap plus 100 ms of slack after the last line sent.
        long wait = DialogController.getInstance().lastTime + 3100 - System.currentTimeMillis();
        if (wait > 0) {
            Client.pause(wait);
        }
        Client.type(text);
        // Typing must have opened the chat box.
        assertTrue(DialogController.getInstance().visible);
        // FIRE is pressed until the box hides, which is when the line has gone out.
        Client.pressUntil("the line sent", Client.FIRE, () -> !DialogController.getInstance().visible);
    }

    private static Vector chatLines(ChatScreen room) {
        // The room's private chat lines, read by reflection.
        return (Vector) read(room, ChatScreen.class, "chatLines");
    }

    private static TextBlock lastLine(ChatScreen room) {
        Vector lines = chatLines(room);
        // Throws when the room has no lines at all.
        return (TextBlock) lines.elementAt(lines.size() - 1);
    }

    private static List<String> texts(ChatScreen room) {
        List<String> texts = new ArrayList<String>();
        Vector lines = chatLines(room);
        for (int i = 0; i < lines.size(); i++) {
            // Wrapped lines are joined with spaces so a whole sentence compares.
            texts.add(String.join(" ", ((TextBlock) lines.elementAt(i)).lines));
        }
        return texts;
    }

    /** The person with this name in one of the chat room's lists (players, recentPlayers), or null. */
    private static Character speaker(ChatScreen room, String list, String name) {
        // list names the field to read: players or recentPlayers.
        Vector people = (Vector) read(room, ChatScreen.class, list);
        for (int i = 0; i < people.size(); i++) {
            Character c = (Character) people.elementAt(i);
            if (name.equals(c.label)) {
                return c;
            }
        }
        return null;
    }

    private static boolean seated(ChoiceScreen table, String name) {
        return seatOf(table, name) >= 0;
    }

    private static boolean ready(ChoiceScreen table, String name) {
        int seat = seatOf(table, name);
        return seat >= 0 && table.items3[seat].readyState == 1;
    }

    private static int seatOf(ChoiceScreen table, String name) {
        for (int i = 0; i < table.itemCount; i++) {
            // Only the first itemCount seats are searched, and an id of -1 marks an empty seat.
            if (table.items3[i].id != -1 && name.equals(table.items3[i].label)) {
                return i;
            }
        }
        return -1;
    }

    /** The chat bubble showing this text, or null. */
    private static SpeechBubble bubble(String text) {
        for (int i = 0; i < ChatScreen2.cachedViews.size(); i++) {
            Object view = ChatScreen2.cachedViews.elementAt(i);
            // The bubble's lines are joined with spaces before being compared with the text.
            if (view instanceof SpeechBubble && text.equals(String.join(" ", (String[]) read(view, SpeechBubble.class, "lines")))) {
                return (SpeechBubble) view;
            }
        }
        return null;
    }

    /** The first text line of each row of a list screen. */
    private static List<String> names(ChatScreen2 list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.subItems.size(); i++) {
            // The first text line of each row, so leader board rows read as "NAME     " plus the
            // name.
            names.add(((MessageDialog) list.subItems.elementAt(i)).lines[0]);
        }
        return names;
    }

    private static String[] row(ChatScreen2 list, int i) {
        return ((MessageDialog) list.subItems.elementAt(i)).lines;
    }

    private static boolean requested(String url) {
        synchronized (requests) {
            for (String text : requests) {
                // Matches by the end of the text, so any text in front of the URL is ignored.
                if (text.endsWith(url)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static void waitForDialog(String text) {
        // Polls until the open dialog's flattened text equals the flattened expected text.
        Client.waitFor("the dialog \"" + text + "\"", () -> flat(text).equals(dialog()));
    }

    /** The open dialog's text, or null. */
    private static String dialog() {
        String[] lines = (String[]) read(null, ChatScreen2.class, "bodyLines");
        // Gives null while no modal is open, so lines left behind by a closed dialog never match.
        return ChatScreen2.modalOpen && lines != null ? flat(String.join(" ", lines)) : null;
    }

    private static String flat(String text) {
        // Runs of whitespace become one space, and the ends are trimmed.
        return text.replaceAll("\\s+", " ").trim();
    }

    private static Object read(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A null owner reads a static field.
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Integer> after(int count) {
        List<Integer> received = Client.server.received();
        // Only the packet types received after the earlier count taken of
        // Client.server.received().
        return received.subList(count, received.size());
    }

    private static void paint() {
        // Draws every screen into a fresh off-screen image.
        ScreenNavigator.instance.paintScreens(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    /** Runs job with System.out also copied into the returned text (the SMS stand-in reports there). */
    private static String whileCapturing(Runnable job) {
        final PrintStream console = System.out;
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Every byte goes both to the real console and into the copy.
        System.setOut(new PrintStream(new OutputStream() {
            public synchronized void write(int b) {
                console.write(b);
                copy.write(b);
            }
        }, true));
        try {
            job.run();
        } finally {
            // The console is restored even when the job fails.
            System.setOut(console);
        }
        return copy.toString();
    }

    /** Another player on a connection of its own to the stand-in server. */
    private static final class OtherPlayer {
        private final Socket socket;
        private final DataOutputStream out;

        OtherPlayer(String account) throws IOException {
            // Connects to the same server Client uses, on loopback.
            socket = new Socket("127.0.0.1", Client.server.getPort());
            out = new DataOutputStream(socket.getOutputStream());
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            // Reads every frame the server sends and throws it away: a type byte, an unsigned
            // two-byte length, then that many bytes. The loop ends with the IOException raised
            // when the socket closes or the stream ends.
            Thread reader = new Thread() {
                public void run() {
                    try {
                        while (true) {
                            in.readByte();
                            in.readFully(new byte[in.readUnsignedShort()]);
                        }
                    } catch (IOException closed) {
                    }
                }
            };
            // A daemon thread does not keep the JVM running.
            reader.setDaemon(true);
            reader.start();
            Frame login = new Frame();
            login.data.writeUTF(account);
            login.data.writeUTF("123456");
            login.data.writeUTF("2.0.8");
            // The login is packet 1, with the account, the password and a version string.
            send(1, login);
        }

        void joinChat(int room) throws IOException {
            sitAt(18, room);
        }

        void sitAt(int room, int table) throws IOException {
            Frame f = new Frame();
            // The room and the table each go out as one byte.
            f.data.writeByte(room);
            f.data.writeByte(table);
            send(36, f);
        }

        void say(String text) throws IOException {
            Frame f = new Frame();
            f.data.writeUTF(text);
            // A chat line is packet 59, the same type aSecondLineWithinThreeSecondsIsNotSent
            // checks for.
            send(59, f);
        }

        void invite(String name) throws IOException {
            Frame f = new Frame();
            f.data.writeUTF(name);
            // An invitation is packet 46 with the invited player's name.
            send(46, f);
        }

        void close() throws IOException {
            socket.close();
        }

        private void send(int type, Frame f) throws IOException {
            byte[] data = f.bytes.toByteArray();
            // The header is a type byte and a two-byte length, the same layout the reader thread
            // takes apart.
            out.writeByte(type);
            out.writeShort(data.length);
            out.write(data);
            out.flush();
        }
    }

    private static final class Frame {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * Writes made through data land in bytes; writeUTF puts a two-byte length before the text.
         */
        final DataOutputStream data = new DataOutputStream(bytes);
    }

    /** A drag let go over the bottom bar ends too: the next touch holds the list where the keys took it. */
    @Test
    public void aDragLetGoOverTheBottomBarDoesNotPullTheListBackAtTheNextTouch() throws Exception {
        Client.loginToMainMenu();
        openReport();
        selectCell(RANK);
        Client.press(Client.FIRE);
        Client.waitFor("the rank screen", () -> Client.screen() instanceof RankScreen && !ChatScreen2.modalOpen);
        Client.press(Client.FIRE);
        Client.waitFor("the leader board", () -> Client.screen() instanceof LeaderBoard && !ChatScreen2.modalOpen);
        LeaderBoard board = (LeaderBoard) Client.screen();
        // Touches at the middle of the screen, then drags down to 5 px above the bottom edge and
        // lets go there.
        int x = GameCanvas.screenWidth / 2;
        Client.touch(x, 150);
        Client.drag(x, GameCanvas.screenHeight - 5);
        Client.release(x, GameCanvas.screenHeight - 5);
        // DOWN is pressed to the last row so the keys scroll the list.
        while (board.selected < board.subItems.size() - 1) {
            Client.press(Client.DOWN);
        }
        // The list has settled once scrollY is above 0 and equals targetY.
        Client.waitFor("the list scrolled down", () -> board.scrollY > 0 && board.scrollY == board.targetY);
        int at = board.scrollY;
        Client.touch(x, 150);
        // A new touch must leave the target where the keys put it.
        assertEquals(at, board.targetY);
        // The drag is finished so no touch is left held for the next test.
        Client.drag(x, 100);
        Client.release(x, 100);
    }
}
