/*
 * Plays the H2H lobby and each two-player game through the client's own input path, by pressing
 * keys, touching, dragging and typing as a user would. The server behind Client.server takes the
 * other seat. Each test reaches a game screen through sitAt (lobby: game, level, room, table) or
 * accept (an invitation pushed by the server). It then loops on polls, Client.waitFor,
 * Client.pressUntil and waitLong, over screen fields read by reflection through get and getInt.
 * Those values are checked against the server's own table, found by table(). Static fields such as
 * ChatScreen2.modalOpen, BingoScreen.currentLabels and VectorRegistry.bingoRows are shared across
 * screens, so most waits also require that no dialog is open.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Client;
import main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The H2H lobby and the two-player games, from the table to the result, played with a user's keys
 * against the stand-in server, whose bot takes the other seat.
 */
public class GamesTest {
    /** GameMenu tiles (grid positions) of the games. */
    static final int H2H_ENGLISH = 0, CLASS_ROOMS = 1, BAMBOO = 3, BINGO = 5, THE_CAPTAIN = 6;

    /**
     * Runs once before any test. Each test then logs in again itself, directly or through sitAt or
     * accept.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void findATableReadTheRulesAndLeaveIt() {
        Client.loginToMainMenu();
        openGame(CLASS_ROOMS);
        // On the level list the left soft key opens the rules of the chosen game.
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the rules", () -> Client.screen() instanceof RulesScreen);
        assertEquals("Class Rooms", get(Client.screen(), "gameName"));
        // wrappedRules holds one array of wrapped lines per rule, so this counts rules, not text
        // lines.
        assertEquals(5, ((String[][]) get(Client.screen(), "wrappedRules")).length);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the level list", () -> Client.screen() instanceof CategoryMenu);
        // The right soft key leaves the level list back to the game menu, where pickGame chooses
        // the other tile.
        Client.press(Client.RIGHT_SOFT);
        pickGame(H2H_ENGLISH);

        Client.pressUntil("the second level", Client.DOWN, () -> ((CategoryMenu) Client.screen()).selectedIndex11 == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the room list", () -> Client.screen() instanceof RoomListScreen && !ChatScreen2.modalOpen);
        // chosenCategory is static: it keeps the index of the level just opened, here the second.
        assertEquals(1, CategoryMenu.chosenCategory);
        assertEquals(3, ((RoomListScreen) Client.screen()).roomIds.length);
        Client.press(Client.FIRE);
        Client.waitFor("the tables", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
        GridScreen tables = (GridScreen) Client.screen();
        // count is private, so it is read by reflection.
        assertEquals(6, get(tables, "count"));
        pickTable(tables, 1);
        // The bot is ready 700 ms after it sits; that packet 40 would close the quit question.
        Client.waitFor("the quiz room", () -> Client.screen() instanceof QuizRoom && Boolean.TRUE.equals(get(Client.screen(), "opponentReady")));
        assertEquals("Just For Fun", get(Client.screen(), "modeName"));
        assertEquals("Robo", get(Client.screen(), "opponentName"));
        // paints only draws into an off-screen image; any exception thrown while painting fails
        // the test.
        paints();

        Client.press(Client.RIGHT_SOFT);
        // dialogText joins the dialog's body lines with single spaces, so a wrapped question still
        // compares as one string.
        Client.waitFor("the quit question", () -> ChatScreen2.modalOpen && "Do you want to quit?".equals(dialogText()));
        Client.press(Client.LEFT_SOFT);
        // Compared by identity: quitting must return to the same GridScreen object, not a new one.
        Client.waitFor("the tables again", () -> Client.screen() == tables && !ChatScreen2.modalOpen);
    }

    @Test
    public void quizDuelIsTheBestOfThreeRounds() {
        QuizRoom room = (QuizRoom) sitAt(H2H_ENGLISH, 0, 0);
        // Pressed once in the room, where the end of this test expects the left option to read
        // Ready.
        Client.press(Client.LEFT_SOFT);
        int asked = 0;
        int mine = 0;
        int theirs = 0;
        while (true) {
            // showResult clears the choices after the points; startQuestion sets them after questionActive.
            waitLong("a question or the result", 30, () -> room.gameOver && get(room, "choices") == null
                || room.questionActive && get(room, "choices") != null);
            if (room.gameOver) {
                break;
            }
            asked++;
            // Only the first question is used to check scrolling by touch.
            if (asked == 1) {
                // A drag scrolls a question taller than the screen; such a question gets a scroll range, here 60 px.
                room.maxScrollY = 60;
                // The finger goes down at y 200 and moves to y 150, 50 px up. That should scroll
                // the view 50 px, which lies inside the forced range of 60.
                Client.touch(GameCanvas.screenWidth / 2, 200);
                Client.drag(GameCanvas.screenWidth / 2, 150);
                waitLong("the view 50 px down, with the finger", 5, () -> room.scrollY == 50);
                // The release comes only after the scroll is seen, so the scroll is shown to
                // follow the finger while it is still down.
                Client.release(GameCanvas.screenWidth / 2, 150);
            }
            Client.pressUntil("choice 1", Client.DOWN, () -> room.selectedIndex7 == 1);
            // pressUntil repeats the key until questionActive drops, which marks the answer as
            // taken.
            Client.pressUntil("the answer sent", Client.LEFT_SOFT, () -> !room.questionActive);
            // Both fields stay -1 until the answers are known. chosenAnswer is then read as the
            // right answer and otherAnswer as the other player's pick.
            waitLong("both answers", 20, () -> getInt(room, "chosenAnswer") != -1 && getInt(room, "otherAnswer") != -1);
            assertEquals(1, getInt(room, "answer0"));
            int right = getInt(room, "chosenAnswer");
            // Example: if the right answer is 1, my fixed pick of 1 adds 10 to mine. An opponent
            // pick of 2 adds nothing to theirs.
            mine += getInt(room, "answer0") == right ? 10 : 0;
            theirs += getInt(room, "otherAnswer") == right ? 10 : 0;
        }
        // A round result (43 type 0) goes on to the next round; only the game result ends it.
        assertTrue("questions asked: " + asked, asked >= 4);
        assertEquals(mine, getInt(room, "myResultPoints"));
        assertEquals(theirs, getInt(room, "opponentResultPoints"));
        // The result's message shows on the panel, white on its fill.
        Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        room.paint(shot.getGraphics());
        int[] band = new int[80 * 12];
        // Reads an 80 by 12 band centred horizontally, starting 27 px below layoutMode. On a 240
        // px wide screen it spans x 80 to 159.
        shot.getRGB(band, 0, 80, GameCanvas.screenWidth / 2 - 40, getInt(room, "layoutMode") + 27, 80, 12);
        // The alpha byte is masked off, so any pure white pixel counts. The failure message is the
        // result's first line.
        assertTrue(((String[]) get(room, "questionLines"))[0], Arrays.stream(band).anyMatch(pixel -> (pixel & 0xFFFFFF) == 0xFFFFFF));
        Client.waitFor("Ok", () -> room.centerOption != null && "Ok".equals(room.centerOption.label));
        // FIRE is repeated on Ok until the room is back and ready to play again.
        Client.pressUntil("the room again", Client.FIRE, () -> !room.gameOver && room.leftOption != null && "Ready".equals(room.leftOption.label));
    }

    @Test
    public void bingoGuessesUntilTheCodeIsFound() {
        BingoScreen bingo = (BingoScreen) sitAt(BINGO, 0, 0);
        String secret = (String) get(table(), "secret");
        // Example: secret 1234 gives guess 2341. With distinct digits, all four digits are present
        // and none is in its place.
        String guess = secret.substring(1) + secret.charAt(0);
        Client.type(guess);
        Client.press(Client.FIRE);
        Client.waitFor("the row of the guess", () -> VectorRegistry.bingoRows.size() == 1);
        // A row is the guess, then the right-digit count, the right-place count and a flag. For
        // 2341 against 1234 the row is 2341400.
        assertEquals(guess + "400", row(0));

        // The field still holds the first guess; the right soft key is pressed until it is empty.
        clearInput(bingo);
        Client.type(secret);
        Client.press(Client.FIRE);
        Client.waitFor("the end message", () -> BingoScreen.currentMessage2 != null);
        // For Bingo, currentLabels carries the winner line and currentMessage2 the revealed
        // number; Bamboo below fills them the other way round.
        assertEquals("tester wins!", BingoScreen.currentLabels);
        assertEquals("The number was " + secret + ".", BingoScreen.currentMessage2);
        paints();
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the quit question", () -> ChatScreen2.modalOpen);
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the tables", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
    }

    @Test
    public void bingoRowsCountRightDigitsAndRightPlaces() {
        BingoScreen bingo = (BingoScreen) sitAt(BINGO, 0, 1);
        String secret = (String) get(table(), "secret");
        String absent = "";
        // Collects the four lowest digits missing from the secret. Example: secret 0123 gives
        // 4567. Ten digits minus the secret's four always leave enough.
        for (char d = '0'; absent.length() < 4; d++) {
            if (secret.indexOf(d) < 0) {
                absent += d;
            }
        }
        // Swaps the first two digits. Example: 0123 becomes 1023, so all four digits are right and
        // only two are in place, giving 42.
        String swapped = "" + secret.charAt(1) + secret.charAt(0) + secret.substring(2);
        // The third guess keeps the secret's first digit and three absent ones. Example: 0 plus
        // 567 gives 0567, one digit right and in place, giving 11. The char plus String makes a
        // String.
        String[] guesses = {absent, swapped, secret.charAt(0) + absent.substring(1)};
        String[] counts = {"00", "42", "11"};
        for (int i = 0; i < guesses.length; i++) {
            clearInput(bingo);
            Client.type(guesses[i]);
            Client.press(Client.FIRE);
            // A final copy, so the lambda can read the expected row count for this round.
            final int rows = i + 1;
            Client.waitFor("row " + rows, () -> VectorRegistry.bingoRows.size() == rows);
            assertEquals(guesses[i] + counts[i] + "0", row(i));
        }

        // Five Number: five digit cells, then NumR, PosR and the highlight flag.
        bingo = (BingoScreen) sitAt(BINGO, 1, 0);
        // Eight columns: five digit cells plus the two counts and the flag.
        assertEquals(8, bingo.columnCount);
        secret = (String) get(table(), "secret");
        swapped = "" + secret.charAt(1) + secret.charAt(0) + secret.substring(2);
        Client.type(swapped);
        Client.press(Client.FIRE);
        Client.waitFor("the row", () -> VectorRegistry.bingoRows.size() == 1);
        // Swapping two of five distinct digits leaves five right and three in place, so the
        // expected row is the guess plus 530.
        assertEquals(swapped + "530", row(0));
    }

    @Test
    public void bambooPicksACellThenGuessesTheWord() {
        BattleScreen2 bamboo = (BattleScreen2) sitAt(BAMBOO, 0, 0);
        Client.press(Client.FIRE);
        waitLong("my turn", 10, () -> bamboo.inMatch && bamboo.centerOption != null && "Select".equals(bamboo.centerOption.label)
            && !ChatScreen2.modalOpen);
        // A pair of cells that hold the same letter: the letter shows in the word bar.
        int[] cells = (int[]) get(table(), "cells");
        int letter = 0;
        // Skips cells holding a negative value, which the search treats as cells without a letter.
        while (cells[letter] < 0) {
            letter++;
        }
        int pair = letter + 1;
        // Searches forward for the next cell with the same value as the first.
        while (cells[pair] != cells[letter]) {
            pair++;
        }
        final int first = letter;
        walkToCell(bamboo, first);
        // selections[0] holds the index and value of the first pick. FIRE repeats until both match
        // the chosen cell.
        Client.pressUntil("the revealed cell", Client.FIRE, () -> ((int[][]) get(bamboo, "selections"))[0][0] == first
            && ((int[][]) get(bamboo, "selections"))[0][1] == cells[first]);
        // The pick brings up a dialog; walking on before it closes would be in the way of the next
        // pick.
        Client.waitFor("the pick's answer", () -> !ChatScreen2.modalOpen);
        walkToCell(bamboo, pair);
        // letterShown inspects the word bar's pixels, since the letter is only visible in the
        // drawn image.
        Client.pressUntil("the letter in the word bar", Client.FIRE, () -> letterShown(bamboo.wordBar) && !ChatScreen2.modalOpen);
        paints();

        String word = (String) get(table(), "word");
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the answer box", () -> DialogController.getInstance().visible);
        // Typed in lower case, while the end message is compared with the word as the table stores
        // it.
        Client.type(word.toLowerCase());
        Client.press(Client.FIRE);
        Client.waitFor("the final scores", () -> bamboo.finished && !ChatScreen2.modalOpen);
        assertEquals("The word was " + word + ".", BingoScreen.currentLabels);
        assertEquals("tester wins!", BingoScreen.currentMessage2);
        // My score on screen must equal the score the server holds for seat 0.
        assertEquals(((int[]) get(table(), "score"))[0], ((int[]) get(bamboo, "scores"))[0]);
        Client.pressUntil("the table again", Client.FIRE, () -> !bamboo.finished && bamboo.centerOption != null
            && "Ready".equals(bamboo.centerOption.label));
    }

    @Test
    public void captainPlacesTheShipsAndSinksThemAll() {
        PlacementScreen captain = (PlacementScreen) sitAt(THE_CAPTAIN, 0, 0);
        Client.press(Client.LEFT_SOFT);
        waitLong("the placement", 10, () -> captain.centerOption != null && "Ok".equals(captain.centerOption.label) && !ChatScreen2.modalOpen);
        for (int ship = 0; ship < 4; ship++) {
            final int placed = ship;
            if (ship > 0) {
                // The first ship goes at cursor 0 as it starts; each later one first moves right
                // to column ship.
                Client.pressUntil("column " + ship, Client.RIGHT, () -> captain.cursor == placed);
            }
            // A ship's start stays -1 until it is placed.
            Client.pressUntil("ship " + ship, Client.FIRE, () -> captain.placedShips[placed][0] != -1);
        }
        // placing turns false once the board is sent and the battle starts.
        waitLong("the battle", 10, () -> !(Boolean) get(captain, "placing") && !ChatScreen2.modalOpen);
        int[] targets = ((int[][]) get(table(), "shipCells"))[1];
        for (int i = 0; i < targets.length; i++) {
            shoot(captain, targets[i]);
        }
        waitLong("the final scores", 10, () -> captain.boardDone && captain.centerOption != null && "Ok".equals(captain.centerOption.label));
        assertEquals("tester wins!", BingoScreen.currentLabels);
        assertEquals(targets.length, ((int[]) get(captain, "scores"))[0]);
        Client.pressUntil("the table again", Client.FIRE, () -> !captain.boardDone && captain.leftOption != null
            && "Ready".equals(captain.leftOption.label));
    }

    @Test
    public void captainRefusesOverlapsKeepsShipsOnTheBoardAndCountsHits() {
        PlacementScreen captain = (PlacementScreen) sitAt(THE_CAPTAIN, 1, 0);
        Client.press(Client.LEFT_SOFT);
        waitLong("the placement", 10, () -> captain.centerOption != null && "Ok".equals(captain.centerOption.label) && !ChatScreen2.modalOpen);
        Client.pressUntil("ship 0, 4 cells down from 0", Client.FIRE, () -> captain.shipCount == 1);
        Client.pressUntil("along the row, over cell 0", Client.LEFT_SOFT, () -> captain.vertical);
        Client.pressUntil("the position error", Client.FIRE, () -> ChatScreen2.modalOpen && "Position error!".equals(dialogText()));
        // The refused placement must leave the ship count unchanged.
        assertEquals(1, captain.shipCount);
        Client.closeDialog();
        Client.pressUntil("down again", Client.LEFT_SOFT, () -> !captain.vertical);
        while (captain.cursor < 7) {
            Client.press(Client.RIGHT);
        }
        Client.pressUntil("along the row: pulled back to fit", Client.LEFT_SOFT, () -> captain.vertical && captain.cursor == 5);
        Client.pressUntil("ship 1: 5, 6, 7", Client.FIRE, () -> captain.shipCount == 2);
        Client.pressUntil("cell 13", Client.DOWN, () -> captain.cursor == 13);
        Client.pressUntil("ship 2: 13, 14, 15", Client.FIRE, () -> captain.shipCount == 3);
        Client.pressUntil("cell 21", Client.DOWN, () -> captain.cursor == 21);
        Client.pressUntil("ship 3: 21, 22; the board goes to the server", Client.FIRE, () -> captain.placedShips[3][0] != -1);
        waitLong("the battle", 10, () -> !(Boolean) get(captain, "placing") && !ChatScreen2.modalOpen);
        int[][] ships = (int[][]) get(captain, "placedShips");
        // Each entry is the start cell and the direction flag, 0 for down and 1 for along the row.
        assertArrayEquals(new int[] {0, 0}, ships[0]);
        assertArrayEquals(new int[] {5, 1}, ships[1]);
        assertArrayEquals(new int[] {13, 1}, ships[2]);
        assertArrayEquals(new int[] {21, 1}, ships[3]);

        // My ship cells padded with spaces, so indexOf matches whole numbers only. Example: " 1 "
        // is not found inside " 13 ".
        String mine = " 0 8 16 24 5 6 7 13 14 15 21 22 ";
        int[] theirs = ((int[][]) get(table(), "shipCells"))[1];
        int miss = 0;
        // The lowest cell without an enemy ship, used as the sure miss.
        while (contains(theirs, miss)) {
            miss++;
        }
        // A hit, a miss, a hit: the expected score after each shot is 1, 1, 2.
        int[] shots = {theirs[0], miss, theirs[1]};
        int hits = 0;
        int hitsOnMe = 0;
        for (int i = 0; i < shots.length; i++) {
            shoot(captain, shots[i]);
            hits += i == 1 ? 0 : 1;
            assertEquals(hits, ((int[]) get(captain, "scores"))[0]);
            // A non-null left option with no dialog means the other player has shot and my turn is
            // back.
            waitLong("the other shot", 10, () -> captain.leftOption != null && !ChatScreen2.modalOpen);
            // lastShot is the other player's last target. It counts toward hitsOnMe only if it is
            // one of my ship cells.
            hitsOnMe += mine.indexOf(" " + get(captain, "lastShot") + " ") >= 0 ? 1 : 0;
            assertEquals(hitsOnMe, ((int[]) get(captain, "scores"))[1]);
        }
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the quit question", () -> ChatScreen2.modalOpen);
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the tables", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
    }

    @Test
    public void classRoomOwnerStartsAndAnswersByChat() {
        RoomScreen room = (RoomScreen) sitAt(CLASS_ROOMS, 0, 0);
        Client.waitFor("a ready guest", () -> room.items3[1].id != -1 && room.items3[1].readyState == 1);
        // lastIndex must hold this player's id.
        assertEquals(LoginScreen.playerId, room.lastIndex);
        assertEquals("Menu", room.leftOption.label);
        paints();
        Client.pressUntil("the menu", Client.LEFT_SOFT, () -> ChatScreen2.menuOpen);
        Client.pressUntil("Start", Client.FIRE, () -> !ChatScreen2.menuOpen);
        // Passing a Class makes get read a static field.
        String[][][] answers = (String[][][]) get(table().getClass(), "CLASS");
        for (int step = 0; step < 3; step++) {
            final int question = step;
            // Waits until the server has reached this question and the timed message shows, with
            // no other message open and the left option back to Chat.
            waitLong("question " + step, 10, () -> getInt(table(), "step") == question && (Boolean) get(room, "timedMessageShown")
                && !(Boolean) get(room, "messageShown") && "Chat".equals(room.leftOption.label));
            // Chat lines sent too close together are dropped, so each answer waits out the gap
            // first.
            pauseForChat();
            Client.pressUntil("the chat box", Client.LEFT_SOFT, () -> DialogController.getInstance().visible);
            Client.type(answers[0][step][1]);
            Client.pressUntil("the answer sent", Client.FIRE, () -> !DialogController.getInstance().visible);
            // Points add up over the questions: 10, 20 and then 30.
            final int points = 10 * (step + 1);
            Client.waitFor("my points", () -> room.items3[0].points == points);
        }
        waitLong("the end of the class", 10, () -> !(Boolean) get(room, "timedMessageShown") && !(Boolean) get(room, "messageShown")
            && "Menu".equals(room.leftOption.label));
        assertEquals(30, room.items3[0].points);
    }

    @Test
    public void boomFromAnInvitationToTheResult() {
        // Takes the invitation to game 2, then walks to an unopened cell and picks it on every
        // turn until the result comes. The final scores must match the server's.
        BattleScreen boom = (BattleScreen) accept("2", BattleScreen.class);
        Client.press(Client.LEFT_SOFT);
        // The screen can only be played once boardReady is set.
        waitLong("the board", 10, () -> boom.boardReady);
        while (!boom.finished) {
            waitLong("my turn or the result", 20, () -> boom.finished || boom.leftOption != null && "Select".equals(boom.leftOption.label)
                && !ChatScreen2.modalOpen);
            if (boom.finished) {
                break;
            }
            // The turn after the last move comes back just before the result.
            walkToClosedCell(boom);
            // The walk can end in the result, so finished is checked again before picking.
            if (boom.finished) {
                break;
            }
            Client.press(Client.LEFT_SOFT);
            // The left option is cleared when the pick is taken.
            waitLong("the pick", 10, () -> boom.finished || boom.leftOption == null);
        }
        // applyResult offers the Ok after it sets finished.
        Client.waitFor("the result's Ok", () -> boom.centerOption != null && "Ok".equals(boom.centerOption.label));
        int[] scores = (int[]) get(table(), "score");
        assertEquals(scores[0], ((int[]) get(boom, "scores"))[0]);
        assertEquals(scores[1], ((int[]) get(boom, "scores"))[1]);
        assertNotNull(BingoScreen.currentLabels);
    }

    @Test
    public void connectFourFromAnInvitationToTheResult() {
        // Takes the invitation to game 6 and starts it from the menu. On every turn it picks the
        // first free cell from 21 on and answers right, until a dialog announces a win or a draw.
        GameScreen game = (GameScreen) accept("6", GameScreen.class);
        Client.waitFor("a ready guest", () -> game.items3[1].id != -1 && game.items3[1].readyState == 1);
        paints();
        Client.pressUntil("the menu", Client.FIRE, () -> ChatScreen2.menuOpen);
        Client.pressUntil("Start", Client.FIRE, () -> !ChatScreen2.menuOpen);
        while (true) {
            waitLong("my turn or the result", 30, () -> myTurnToPick(game)
                || ChatScreen2.modalOpen && (dialogText().endsWith("wins!") || dialogText().equals("Draw!")));
            if (ChatScreen2.modalOpen) {
                break;
            }
            int[][] board = (int[][]) get(game, "boardCells");
            // Starts at 21, the first cell of row 3 on the 7 by 7 board. It wraps through 48 back
            // to 0, since the cell is cell / 7 by cell % 7.
            int cell = 21;
            while (board[cell / 7][cell % 7] != -1) {
                cell = (cell + 1) % 49;
            }
            pickAndAnswer(game, cell, true);
            // A right answer puts my player id in the picked cell.
            assertEquals(LoginScreen.playerId, ((int[][]) get(game, "boardCells"))[cell / 7][cell % 7]);
        }
        assertTrue(dialogText(), dialogText().endsWith("wins!") || dialogText().equals("Draw!"));
    }

    @Test
    public void connectFourCellsShowWhoAnsweredRight() {
        GameScreen game = (GameScreen) accept("6", GameScreen.class);
        Client.waitFor("a ready guest", () -> game.items3[1].id != -1 && game.items3[1].readyState == 1);
        Client.pressUntil("the menu", Client.FIRE, () -> ChatScreen2.menuOpen);
        Client.pressUntil("Start", Client.FIRE, () -> !ChatScreen2.menuOpen);
        waitLong("my turn", 10, () -> myTurnToPick(game));
        pickAndAnswer(game, 24, false);
        // Cell 24 is row 3, column 3: 24 / 7 is 3 and 24 % 7 is 3.
        assertEquals(-1, ((int[][]) get(game, "boardCells"))[3][3]);
        waitLong("my next turn", 20, () -> myTurnToPick(game));
        int[][] board = (int[][]) get(game, "boardCells");
        int other = game.items3[1].id;
        for (int cell = 0; cell < 49; cell++) {
            int value = board[cell / 7][cell % 7];
            assertTrue("cell " + cell + " holds " + value, value == -1 || value == other);
        }
        // A cell answered wrongly stays free (unless the other player took it since).
        int cell = 24;
        while (board[cell / 7][cell % 7] != -1) {
            cell++;
        }
        pickAndAnswer(game, cell, true);
        assertEquals(LoginScreen.playerId, ((int[][]) get(game, "boardCells"))[cell / 7][cell % 7]);
        // The bot's moves come as packet 53, which closes any open dialog: leave when they are done.
        waitLong("my turn again", 20, () -> myTurnToPick(game));
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the quit question", () -> ChatScreen2.modalOpen);
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the tables", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
    }

    // ------------------------------------------------------------------ the user's steps

    /** From the main menu: H2H, then the game's tile; leaves the level list open. */
    private static void openGame(int tile) {
        // Selection index 1 of the main menu is the H2H entry.
        Client.pressUntil("H2H", Client.RIGHT, () -> ((MainMenu) Client.screen()).selected == 1);
        Client.press(Client.FIRE);
        pickGame(tile);
    }

    private static void pickGame(int tile) {
        Client.waitFor("the game menu", () -> Client.screen() instanceof GameMenu);
        GameMenu menu = (GameMenu) Client.screen();
        // Only RIGHT is pressed, so the tile must lie at or after the current selection.
        while (menu.selected != tile) {
            Client.press(Client.RIGHT);
        }
        Client.press(Client.FIRE);
        // Done only once the level list shows with its first level selected, which sitAt's DOWN
        // count relies on.
        Client.waitFor("the level list", () -> Client.screen() instanceof CategoryMenu && ((CategoryMenu) Client.screen()).selectedIndex11 == 0);
    }

    /** Logs in, then H2H, game, level, the first room and the given table; returns the game screen. */
    private static ChatScreen2 sitAt(int tile, int level, int table) {
        Client.loginToMainMenu();
        openGame(tile);
        // Each DOWN moves one level, starting from index 0.
        while (((CategoryMenu) Client.screen()).selectedIndex11 < level) {
            Client.press(Client.DOWN);
        }
        Client.press(Client.FIRE);
        Client.waitFor("the room list", () -> Client.screen() instanceof RoomListScreen && !ChatScreen2.modalOpen);
        Client.press(Client.FIRE);
        Client.waitFor("the tables", () -> Client.screen() instanceof GridScreen && !ChatScreen2.modalOpen);
        pickTable((GridScreen) Client.screen(), table);
        // Leaving the GridScreen with no dialog open marks the seat as taken.
        Client.waitFor("the game", () -> !(Client.screen() instanceof GridScreen) && !ChatScreen2.modalOpen);
        Client.pause(1000);
        return Client.screen();
    }

    private static void pickTable(GridScreen tables, int table) {
        // At most one of the two loops runs: LEFT while past the table, RIGHT while before it.
        while (tables.selectedIndex > table) {
            Client.press(Client.LEFT);
        }
        while (tables.selectedIndex < table) {
            Client.press(Client.RIGHT);
        }
        Client.press(Client.FIRE);
    }

    /** Logs in, opens H2H, takes Robo's invitation (server packet 46) to the given game and returns its screen. */
    private static ChatScreen2 accept(String game, Class<?> screen) {
        Client.loginToMainMenu();
        Client.pressUntil("H2H", Client.RIGHT, () -> ((MainMenu) Client.screen()).selected == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the game menu", () -> Client.screen() instanceof GameMenu);
        // The server pushes the invitation as if the other player sent it; game is the id of the
        // invited game.
        Client.server.push(46, game);
        Client.waitFor("the invitation", () -> ChatScreen2.modalOpen && dialogText().startsWith("Robo wants to invite you to play game"));
        // The left soft key accepts the invitation.
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the game", () -> screen.isInstance(Client.screen()) && !ChatScreen2.modalOpen);
        Client.pause(1000);
        return Client.screen();
    }

    private static void clearInput(BingoScreen bingo) {
        // RIGHT_SOFT is pressed until the field is empty.
        while (bingo.inputField.getText().length() > 0) {
            Client.press(Client.RIGHT_SOFT);
        }
    }

    /** The Captain: moves the cursor over the other board on my turn and fires. */
    private static void shoot(PlacementScreen captain, int cell) {
        // My turn is shown by a Select left option with no dialog open.
        waitLong("my turn", 10, () -> captain.leftOption != null && "Select".equals(captain.leftOption.label) && !ChatScreen2.modalOpen);
        // On my turn the view eases all the way to the other board: its target, 166.
        waitLong("the view on their board", 5, () -> getInt(captain, "scrollX") == 166);
        // Moves row by row first (cursor / 8 on the 8-wide board), then along the row until the
        // cursor equals the cell.
        while (captain.cursor / 8 < cell / 8) {
            Client.press(Client.DOWN);
        }
        while (captain.cursor / 8 > cell / 8) {
            Client.press(Client.UP);
        }
        while (captain.cursor < cell) {
            Client.press(Client.RIGHT);
        }
        while (captain.cursor > cell) {
            Client.press(Client.LEFT);
        }
        Client.press(Client.FIRE);
        // After firing, the left option clears, or the board is done when the last ship sinks.
        Client.waitFor("the shot", () -> captain.leftOption == null || captain.boardDone);
    }

    /** Boom: walks the player (held arrow keys) onto a cell of rows 2 and 3 nobody has opened. */
    private static void walkToClosedCell(BattleScreen boom) {
        // A 200 ms pause before reading the board.
        Client.pause(200);
        Object[][] cells = (Object[][]) get(boom, "cells");
        int target = -1;
        // Cells 14 to 27 are rows 2 and 3 of the 7-wide board; the first not revealed becomes the
        // target.
        for (int cell = 14; cell < 28 && target == -1; cell++) {
            if (!(Boolean) get(cells[cell / 7][cell % 7], "revealed")) {
                target = cell;
            }
        }
        final int row = target / 7;
        final int column = target % 7;
        // Holds a vertical key until the row matches, then a horizontal one until the column
        // matches. Either hold also stops if the game finishes on the way.
        hold(boom.selectedCell / 7 < row ? Client.DOWN : Client.UP, () -> boom.selectedCell / 7 == row || boom.finished);
        hold(boom.selectedCell % 7 < column ? Client.RIGHT : Client.LEFT, () -> boom.selectedCell % 7 == column || boom.finished);
    }

    /** Bamboo: walks the player (held arrow keys) onto the cell; the cursor follows the player. */
    private static void walkToCell(BattleScreen2 bamboo, int cell) {
        // The cursor index is the player's tile: posX / 34 plus posY / 34 times 6. Example: posX
        // 68, posY 34 gives 2 + 6 = 8.
        Client.waitFor("the cursor on the player", () -> bamboo.cursorIndex == MapScreen.currentSprite.posX / 34 + MapScreen.currentSprite.posY / 34 * 6);
        // A held key can overshoot, so the row-then-column walk is tried up to three times before
        // the final check.
        for (int tries = 0; tries < 3 && bamboo.cursorIndex != cell; tries++) {
            hold(bamboo.cursorIndex / 6 < cell / 6 ? Client.DOWN : Client.UP, () -> bamboo.cursorIndex / 6 == cell / 6);
            hold(bamboo.cursorIndex % 6 < cell % 6 ? Client.RIGHT : Client.LEFT, () -> bamboo.cursorIndex % 6 == cell % 6);
        }
        assertEquals(cell, bamboo.cursorIndex);
    }

    /** Whether a box of the word bar holds a letter: its inside is no longer all white. */
    private static boolean letterShown(Image bar) {
        // Copies the bar's pixels into one row-major array, read as y * width + x.
        int[] rgb = new int[bar.getWidth() * bar.getHeight()];
        bar.getRGB(rgb, 0, bar.getWidth(), 0, 0, bar.getWidth(), bar.getHeight());
        // Boxes are 14 px apart, and a box is checked only if its inside fits the width. Example:
        // for width 100, boxes 0 to 5 fit (89 < 100) but box 6 does not (103).
        for (int box = 0; box * 14 + 19 < bar.getWidth(); box++) {
            for (int y = 3; y < 14; y++) {
                for (int x = 8 + box * 14; x < 19 + box * 14; x++) {
                    // Alpha is masked off, so any pixel that is not pure white inside a box counts
                    // as a letter.
                    if ((rgb[y * bar.getWidth() + x] & 0xFFFFFF) != 0xFFFFFF) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean myTurnToPick(GameScreen game) {
        // phase is a Byte field, unboxed here.
        byte phase = (Byte) get(game, "phase");
        // showPrompt sets phase 2 before the board and the cursor (on the last pick).
        return (phase == 1 || phase == 2 && game.selectedCell == getInt(table(), "pending"))
            && getInt(game, "currentPlayer") == LoginScreen.playerId && !ChatScreen2.modalOpen;
    }

    /** Connect 4: moves the cursor to the cell, picks it, then answers the question it brings. */
    private static void pickAndAnswer(GameScreen game, int cell, boolean right) {
        // Moves a row at a time (DOWN) while 7 or more cells away, then steps RIGHT. Example: from
        // 3 to 24 it goes DOWN to 10, 17 and 24.
        while (game.selectedCell < cell) {
            Client.press(cell - game.selectedCell >= 7 ? Client.DOWN : Client.RIGHT);
        }
        while (game.selectedCell > cell) {
            Client.press(game.selectedCell - cell >= 7 ? Client.UP : Client.LEFT);
        }
        Client.press(Client.FIRE);
        // Waits for the question phase 3 with the first choice selected, so the DOWN count below
        // starts at 0.
        Client.waitFor("the question", () -> (Byte) get(game, "phase") == 3 && !ChatScreen2.modalOpen && game.selectedItem == 0);
        // connectQuestion[5] holds the index of the right choice.
        int answer = Integer.parseInt(((String[]) get(table(), "connectQuestion"))[5]);
        // A wrong answer takes the next index, wrapping over four choices. Example: right answer 3
        // gives wrong choice 0.
        int choice = right ? answer : (answer + 1) % 4;
        while (game.selectedItem < choice) {
            Client.press(Client.DOWN);
        }
        assertEquals(choice, game.selectedItem);
        Client.press(Client.FIRE);
        Client.waitFor("the cell", () -> (Byte) get(game, "phase") != 3 && !ChatScreen2.modalOpen);
    }

    /** Chat lines sent less than 3 s apart are dropped (RecordPoller). */
    private static void pauseForChat() {
        // Waits until 3.1 s after the last sent line, 100 ms over the 3 s gap.
        long wait = DialogController.getInstance().lastTime + 3100 - System.currentTimeMillis();
        if (wait > 0) {
            Client.pause(wait);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Holds an arrow key down until the condition holds (the player walks while a key is held). */
    private static void hold(int key, BooleanSupplier until) {
        // Returns at once when already there, without pressing anything.
        if (until.getAsBoolean()) {
            return;
        }
        try {
            // The key handlers are called directly by reflection, so a key stays down until it is
            // released.
            Method pressed = GameCanvas.class.getDeclaredMethod("keyPressed", int.class);
            Method released = GameCanvas.class.getDeclaredMethod("keyReleased", int.class);
            pressed.setAccessible(true);
            released.setAccessible(true);
            pressed.invoke(GameCanvas.instance, key);
            try {
                waitLong("the walk", 10, until);
            } finally {
                released.invoke(GameCanvas.instance, key);
            }
            // A 200 ms pause after the release, before the next step.
            Client.pause(200);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitLong(String what, int seconds, BooleanSupplier condition) {
        // Multiplies as a long, so a large number of seconds cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The error names the current screen, to show where the flow stopped.
                throw new AssertionError("timed out waiting for " + what + "; screen is " + Client.screen());
            }
            // Polls every 50 ms.
            Client.pause(50);
        }
    }

    /** Paints the current screen into an image, as the canvas would. */
    private static void paints() {
        // Draws on a screen-sized image like the canvas, so painting can be tested without a
        // display.
        Graphics g = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
        Client.screen().paint(g);
    }

    private static String row(int index) {
        // A row is stored as a char array of digits and returned as a String.
        return new String(((DigitBuffer) VectorRegistry.bingoRows.elementAt(index)).digits);
    }

    private static String dialogText() {
        String[] lines = (String[]) get(ChatScreen2.class, "bodyLines");
        String text = "";
        for (int i = 0; i < lines.length; i++) {
            text += (i > 0 ? " " : "") + lines[i];
        }
        return text;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** The stand-in's table this client sits at (what the other seat knows: the code, the word, the ships). */
    private static Object table() {
        // The map is read outside the lock but walked while holding the server's monitor.
        Map<?, ?> tables = (Map<?, ?>) get(Client.server, "tables");
        synchronized (Client.server) {
            for (Object table : tables.values()) {
                for (Object player : (Object[]) get(table, "seats")) {
                    // A seated table is one whose seats hold a player whose id equals mine; empty
                    // seats are null.
                    if (player != null && getInt(player, "id") == LoginScreen.playerId) {
                        return table;
                    }
                }
            }
        }
        throw new AssertionError("not seated");
    }

    /** A field of an object (or a static field when owner is a Class), private ones too. */
    private static Object get(Object owner, String name) {
        // When given a Class, it looks up static fields from that class up through its
        // superclasses and reads them with a null owner.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        // Walks up through the superclasses, so fields declared in a parent class are found too.
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static int getInt(Object owner, String name) {
        // Casting to Number accepts any numeric field, such as the Byte phase or an int score.
        return ((Number) get(owner, name)).intValue();
    }
}
