package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.Client;
import main.GameCanvas;
import main.MainMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import standin.GameServer;

/**
 * The learning jobs (study quiz, bonus cards, word bank, word search, review zone, flash cards, pop
 * quiz) run with the user's keys against the stand-in server, and the rules they rest on.
 */
public class LearningTest {
    /**
     * Main-menu cell indices passed to openCell, which presses RIGHT until the menu's selection
     * reaches the index.
     */
    private static final int STUDY = 0, WORDS = 2, FLASH = 3, POP_QUIZ = 6;

    /**
     * Starts the client once for the whole class, so every test runs against the same client,
     * server and static screen state.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void studyRoundAsksTheServersQuestionsAndEndsWithTheScore() throws Exception {
        // Presses Rules, leaves the help screen and comes back, then starts the round; the stage
        // is recorded before FIRE so the wait can tell the new question from the one already
        // shown.
        openStudyModes();
        Client.pressUntil("the round panel", Client.FIRE, () -> QuizScreen.inRound);
        Client.pressUntil("Rules", Client.DOWN, () -> ((QuizScreen) Client.screen()).selected == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the rules", () -> Client.screen() instanceof HelpScreen);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the round panel", () -> Client.screen() instanceof QuizScreen);
        int before = MenuScreen.stage;
        Client.press(Client.FIRE);
        waitForQuestion(before);
        String[] question = question();
        assertEquals(question[0], String.join(" ", (String[]) field(Client.screen(), "titleLines")));
        assertEquals(Arrays.asList(question[1], question[2], question[3], question[4]),
            Arrays.asList((String[]) field(Client.screen(), "menuItems2")));

        // Index 5 of the row is the correct option; one right answer gives 10 points.
        choose(Integer.parseInt(question[5]));
        waitForDialog("Correct! Continue.");
        assertEquals(10, MenuScreen.score);
        before = MenuScreen.stage;
        Client.press(Client.FIRE);
        waitForQuestion(before);

        // RIGHT_SOFT asks to end the game and LEFT_SOFT confirms, so the result screen must carry
        // the 10 points scored so far.
        Client.press(Client.RIGHT_SOFT);
        waitForDialog("Are you end game?");
        Client.press(Client.LEFT_SOFT);
        Client.waitFor("the challenge result", () -> Client.screen() instanceof ChallengeResultScreen);
        assertEquals(10, field(Client.screen(), "score"));
    }

    @Test
    public void wonRoundOpensTheBonusCardsThatSendTheirPointsAfterSixtySeconds() throws Exception {
        startStudyRound();
        // Answers five questions correctly; only the first four show "Correct! Continue." and lead
        // to another question, while the fifth ends the round with "Finish Round!".
        for (int i = 0; i < 5; i++) {
            int before = MenuScreen.stage;
            choose(Integer.parseInt(question()[5]));
            if (i < 4) {
                waitForDialog("Correct! Continue.");
                Client.press(Client.FIRE);
                waitForQuestion(before);
            }
        }
        waitForDialog("Finish Round!");
        Client.press(Client.FIRE);
        Client.waitFor("the bonus round", () -> Client.screen() instanceof CardGameScreen);
        CardGameScreen cards = (CardGameScreen) Client.screen();
        assertEquals("BONUS ROUND", cards.statusText);
        int[] pair = pair(cards);
        turn(cards, pair[0]);
        turn(cards, pair[1]);
        Client.waitFor("the pair to score", () -> CardGameScreen.bonusScore == 1);

        // Counts the type-19 packets already received, so the check below can expect exactly one
        // more.
        int sent = count(19);
        // Moving the start time back sixty seconds makes the bonus timer run out at once instead
        // of after a real minute.
        CardGameScreen.startTime -= 60000;
        waitForDialog("Bonus Point 1. Continue");
        Client.press(Client.FIRE);
        // Waits on both the screen and the packet count, because the points are sent as the next
        // round opens, and that round must be number 2.
        Client.waitFor("the next round", () -> Client.screen() instanceof QuizScreen && count(19) == sent + 1);
        assertEquals(2, QuizScreen.roundNumber);
        assertTrue(QuizScreen.inRound);
    }

    @Test
    public void wordBankListsTheLetterByLevelAndOpensAWord() throws Exception {
        openWordBank();
        // Paints the letter list before and after each step, so an exception thrown while drawing
        // fails the test.
        paint();
        // FIRE on letter A at level 1 lists only "apple"; RIGHT moves to level 2, which lists only
        // "answer".
        Client.press(Client.FIRE);
        Client.waitFor("the A words", () -> Client.screen() instanceof WordListScreen);
        assertEquals("POWER WORDS", Client.screen().statusText);
        assertEquals(Arrays.asList("apple"), words(Client.screen()));
        assertEquals(1, WordListScreen.zoneLevel);

        Client.press(Client.RIGHT);
        Client.waitFor("level 2", () -> WordListScreen.zoneLevel == 2);
        assertEquals(Arrays.asList("answer"), words(Client.screen()));
        paint();
        Client.press(Client.FIRE);
        Client.waitFor("the word", () -> Client.screen() instanceof WordDetailScreen);
        // The five detail entries are the word, its part of speech, its meaning, an example
        // sentence and its level text.
        assertEquals(Arrays.asList("answer", "v", "tra loi", "Please answer the question.", "Level 2 word"),
            Arrays.asList(WordDetailScreen.wordInfo));
        paint();
    }

    @Test
    public void typedWordOpensTheWordWarehouseAndBackLeavesTheEmptyField() throws Exception {
        WordBankScreen bank = openWordBank();
        // A typed word goes straight to its detail, bypassing the letter lists, and the detail's
        // status reads WORD WAREHOUSE.
        Client.type("house");
        Client.press(Client.FIRE);
        Client.waitFor("the word", () -> Client.screen() instanceof WordDetailScreen);
        assertEquals("WORD WAREHOUSE", Client.screen().statusText);
        assertEquals("house", WordDetailScreen.wordInfo[0]);
        assertEquals("ngoi nha", WordDetailScreen.wordInfo[2]);

        Client.press(Client.RIGHT_SOFT);
        // Back returns to the same bank object, with "house" still in the field.
        Client.waitFor("the word bank", () -> Client.screen() == bank);
        // Each RIGHT_SOFT on a non-empty field removes one letter, so the length steps from 5 down
        // to 0; pressUntil repeats a press until the expected length shows.
        for (int i = 4; i >= 0; i--) {
            final int left = i;
            Client.pressUntil(left + " letters left", Client.RIGHT_SOFT, () -> bank.answerField.getText().length() == left);
        }
        // Only once the field is empty does RIGHT_SOFT leave the bank for the main menu.
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu);
    }

    @Test
    public void reviewZoneTakesAWordAndDeletesItAfterTheQuestion() throws Exception {
        // Empties the in-memory zone first so that "apple" is the only word the review list can
        // show.
        zone();
        openWordBank();
        Client.press(Client.FIRE);
        Client.waitFor("the A words", () -> Client.screen() instanceof WordListScreen);
        Client.press(Client.FIRE);
        Client.waitFor("the word", () -> Client.screen() instanceof WordDetailScreen);
        // On a word-bank detail the left soft key adds the word to the review zone.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Added to Review Zone");

        openReviewZone();
        assertEquals("REVIEW ZONE", Client.screen().statusText);
        assertEquals(Arrays.asList("apple"), words(Client.screen()));
        Client.press(Client.FIRE);
        Client.waitFor("the word", () -> Client.screen() instanceof WordDetailScreen);
        assertEquals("REVIEW ZONE", Client.screen().statusText);
        // Opened from the review zone, the same detail screen offers Delete on its left soft key
        // instead of adding.
        assertEquals("Delete", Client.screen().leftOption.label);

        Client.press(Client.LEFT_SOFT);
        waitForDialog("Are you delete ?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Deleted out Review Zone");
        Client.waitFor("the review zone again", () -> Client.screen() instanceof WordListScreen);
        assertEquals(0, Client.screen().subItems.size());
        // The zone record is saved empty (an empty record reads as null).
        assertNull(ChatScreen2.readString("zone"));
    }

    @Test
    public void flashCardsShowTheZoneWordsBothWaysAndSayWhenTheZoneIsEmpty() throws Exception {
        // The zone holds two words; VN - EN cards show the meaning first, and the left soft key
        // reveals the English word.
        zone("apple", "cat");
        logIn();
        openCell(FLASH);
        Client.waitFor("the flash card menu", () -> Client.screen() instanceof FlashCardMenu);
        Client.press(Client.FIRE);
        Client.waitFor("the VN - EN cards", () -> Client.screen() instanceof ReviewScreen);
        assertEquals("qua tao", field(Client.screen(), "currentWord"));
        Client.pressUntil("the answer apple", Client.LEFT_SOFT, () -> "apple".equals(ReviewScreen.selectedWord));
        // FIRE moves on to the next card and clears the revealed answer, so the second card shows
        // cat's meaning.
        Client.pressUntil("the next card", Client.FIRE, () -> ReviewScreen.selectedWord.isEmpty());
        assertEquals("con meo", field(Client.screen(), "currentWord"));
        assertEquals("", ReviewScreen.selectedWord);

        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the flash card menu", () -> Client.screen() instanceof FlashCardMenu);
        Client.pressUntil("EN - VN", Client.DOWN, () -> ((FlashCardMenu) Client.screen()).selectedIndex6 == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the EN - VN cards", () -> Client.screen() instanceof ReviewScreen);
        assertEquals("apple", field(Client.screen(), "currentWord"));
        Client.pressUntil("the answer qua tao", Client.LEFT_SOFT, () -> "qua tao".equals(ReviewScreen.selectedWord));

        // Empties the zone while the cards are open, so the next deck opened finds no words and
        // must offer neither a left nor a centre option.
        zone();
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the flash card menu", () -> Client.screen() instanceof FlashCardMenu);
        Client.press(Client.FIRE);
        Client.waitFor("the empty cards", () -> Client.screen() instanceof ReviewScreen);
        assertEquals(false, field(Client.screen(), "hasWords"));
        assertNull(Client.screen().leftOption);
        assertNull(Client.screen().centerOption);
        paint();
    }

    @Test
    public void popQuizOpensTheCalendarDayAndAnswersEachQuestion() throws Exception {
        openCalendar();
        // Day 2 is the second calendar row (selected 1); its quiz runs in mode 2 and counts
        // progress as "1/5".
        Client.pressUntil("day 2", Client.DOWN, () -> ((CalendarScreen) Client.screen()).selected == 1);
        Client.press(Client.FIRE);
        QuizScreen2 quiz = waitForPopQuestion("1/5");
        assertEquals(2, QuizScreen2.mode);
        assertEquals(Arrays.asList("POP QUIZ - DAY 2"), Arrays.asList((String[]) field(quiz, "titleLines")));
        assertEquals(Arrays.asList("Which one is a fruit?"), Arrays.asList((String[]) field(quiz, "questionLines")));
        assertEquals(Arrays.asList("chair", "apple", "cloud", "shoe"), field(quiz, "choices"));
        // The view follows the selection down to the fourth choice, and back up to apple.
        for (int i = 1; i <= 3; i++) {
            final int next = i;
            Client.pressUntil("choice " + i, Client.DOWN, () -> quiz.choice == next);
        }
        // Paints on every poll before reading choicesY; the condition places the fourth choice 3 ×
        // 40 below choicesY and 30 tall, and it must end at least 20 above the screen's bottom
        // edge.
        Client.waitFor("shoe in view", () -> {
            paint();
            return (Integer) fieldOf(quiz, "choicesY") + 3 * 40 + 30 <= GameCanvas.screenHeight - 20;
        });
        Client.pressUntil("cloud", Client.UP, () -> quiz.choice == 2);
        Client.pressUntil("apple", Client.UP, () -> quiz.choice == 1);
        Client.press(Client.FIRE);
        // The answer state is 2 and its result dialog has to close before the next key press, or
        // FIRE would go to the dialog.
        Client.waitFor("the answer", () -> quiz.state == 2 && !ChatScreen2.modalOpen);
        assertEquals("Correct! apple", quiz.correctText);
        paint();

        // Answers questions 2 to 5 with FIRE on whatever choice is selected; for the fifth
        // question this gives a wrong answer whose correct text is then shown.
        for (int i = 2; i <= 5; i++) {
            Client.press(Client.FIRE);
            waitForPopQuestion(i + "/5");
            Client.press(Client.FIRE);
            Client.waitFor("the answer", () -> quiz.state == 2 && !ChatScreen2.modalOpen);
        }
        assertEquals("Wrong. The answer is: in the morning", quiz.correctText);
        Client.press(Client.FIRE);
        waitForDialog("Review complete! Do you want to review again?");
        // LEFT_SOFT accepts reviewing again, which restarts at question 1 on the same quiz object
        // rather than a new screen.
        Client.press(Client.LEFT_SOFT);
        waitForPopQuestion("1/5");
        assertSame(quiz, Client.screen());

        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the calendar", () -> Client.screen() instanceof CalendarScreen);
    }

    @Test
    public void popQuizDaySevenAsksTimedTopicsAndListsTheAnswers() throws Exception {
        openCalendar();
        // Day 7 runs in mode 7, where each topic's answer is added to resultLines as "question =
        // answer".
        Client.pressUntil("day 7", Client.UP, () -> ((CalendarScreen) Client.screen()).selected == 6);
        Client.press(Client.FIRE);
        Client.waitFor("the first topic", () -> Client.screen() instanceof QuizScreen2 && ((QuizScreen2) Client.screen()).state == 1);
        QuizScreen2 quiz = (QuizScreen2) Client.screen();
        assertEquals(7, QuizScreen2.mode);
        assertEquals(Arrays.asList("Which one is a fruit?"), Arrays.asList((String[]) field(quiz, "questionLines")));
        Client.pressUntil("apple", Client.DOWN, () -> quiz.choice == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the answers", () -> quiz.state == 2 && !ChatScreen2.modalOpen);
        assertEquals("Correct! apple", quiz.correctText);
        assertEquals(Arrays.asList("Which one is a fruit? = apple"), field(quiz, "resultLines"));

        Client.press(Client.FIRE);
        Client.waitFor("the next topic", () -> quiz.state == 1 && !ChatScreen2.modalOpen);
        assertEquals(Arrays.asList("Opposite of \"hot\"?"), Arrays.asList((String[]) field(quiz, "questionLines")));
        // Each answered topic adds one entry to questions, so after topic i the list holds i
        // entries; after the fifth there is no next topic, only the review dialog.
        for (int i = 2; i <= 5; i++) {
            Client.press(Client.FIRE);
            Client.waitFor("the answers", () -> quiz.state == 2 && !ChatScreen2.modalOpen);
            assertEquals(i, quiz.questions.size());
            Client.press(Client.FIRE);
            if (i < 5) {
                Client.waitFor("the next topic", () -> quiz.state == 1 && !ChatScreen2.modalOpen);
            }
        }
        waitForDialog("Review complete! Do you want to review again?");
        // RIGHT_SOFT declines a new review and goes back to the calendar.
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the calendar", () -> Client.screen() instanceof CalendarScreen);
    }

    @Test
    public void thirdWrongAnswerEndsTheGameButTheFirstTwoOnlyAddRedDots() throws Exception {
        startStudyRound();
        // Adding one modulo 4 always picks a valid option other than the answer, e.g. answer 3
        // gives option 0.
        int wrong = (Integer.parseInt(question()[5]) + 1) % 4;
        choose(wrong);
        waitForDialog("Incorrect! Pick again.");
        Client.closeDialog();
        // FIRE chooses the same wrong option again; two wrong answers only add red dots (deaths 2)
        // and the game goes on.
        Client.press(Client.FIRE);
        waitForDialog("Incorrect! Pick again.");
        Client.waitFor("two red dots", () -> MenuScreen.deaths == 2);
        assertFalse(MenuScreen.finished);
        paint();

        // The end-of-game packet (type 16) is counted before the third miss, so exactly one more
        // must be sent after Game Over.
        int resets = count(16);
        Client.closeDialog();
        Client.press(Client.FIRE);
        waitForDialog("Game Over");
        assertEquals(3, MenuScreen.deaths);
        Client.press(Client.FIRE);
        Client.waitFor("the challenge result", () -> Client.screen() instanceof ChallengeResultScreen);
        Client.waitFor("the end of the game sent", () -> count(16) == resets + 1);
        paint();
    }

    @Test
    public void serversEndPacketsEndTheGameWithTheScore() throws Exception {
        startStudyRound();
        // A server packet of type 29 ends the game at once with Game Over, and the result shows
        // the 0 points of this round.
        Client.server.push(29);
        waitForDialog("Game Over");
        Client.press(Client.FIRE);
        Client.waitFor("the challenge result", () -> Client.screen() instanceof ChallengeResultScreen);
        assertEquals(0, field(Client.screen(), "score"));

        startStudyRound();
        choose(Integer.parseInt(question()[5]));
        waitForDialog("Correct! Continue.");
        // A type-12 packet carrying text goes straight to the result screen, shows that text as a
        // dialog and keeps the 10 points already scored.
        Client.server.push(12, "All rounds done.");
        Client.waitFor("the challenge result", () -> Client.screen() instanceof ChallengeResultScreen);
        waitForDialog("All rounds done.");
        assertEquals(10, field(Client.screen(), "score"));
    }

    @Test
    public void bonusCardsScoreOnlyAMatchingPair() throws Exception {
        startStudyRound();
        // A type-28 packet finishes the round at once, so the bonus cards open without answering
        // all five questions.
        Client.server.push(28);
        waitForDialog("Finish Round!");
        Client.press(Client.FIRE);
        Client.waitFor("the bonus round", () -> Client.screen() instanceof CardGameScreen);
        CardGameScreen cards = (CardGameScreen) Client.screen();
        int[] values = (int[]) field(cards, "cardValues");
        int[] pair = pair(cards);
        // Finds the first card whose value differs from the pair's, to turn up a mismatch.
        int different = 0;
        while (values[different] == values[pair[0]]) {
            different++;
        }
        int other = different;

        turn(cards, pair[0]);
        turn(cards, other);
        // A mismatch turns both cards face down again and scores nothing.
        Client.waitFor("the cards to turn back", () -> cards.revealed[pair[0]] == 0 && cards.revealed[other] == 0);
        assertEquals(0, CardGameScreen.bonusScore);

        turn(cards, pair[0]);
        turn(cards, pair[1]);
        // A matched pair stays face up, scores one point, and its value's entry in letters reads
        // "$".
        Client.waitFor("the pair to score as $", () -> CardGameScreen.bonusScore == 1
            && "$".equals(((String[]) fieldOf(cards, "letters"))[values[pair[1]]]));
        assertEquals(1, cards.revealed[pair[0]]);
        assertEquals(1, cards.revealed[pair[1]]);
        paint();
    }

    @Test
    public void zoneRecordKeepsEachWordOnceAndIsReadAtTheNextStart() throws Exception {
        zone();
        openWordBank();
        Client.press(Client.FIRE);
        Client.waitFor("the A words", () -> Client.screen() instanceof WordListScreen);
        // LEFT_SOFT on the letter list adds the selected word (apple) without opening it; a second
        // add is refused, and the record still holds "apple;" once.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Added to Review Zone");
        Client.closeDialog();
        Client.press(Client.LEFT_SOFT);
        waitForDialog("This word had in Review zone");
        assertEquals("apple;", ChatScreen2.readString("zone"));

        // A new start of the MIDlet (its own JVM, records in files) with this record reads the word.
        File home = Files.createTempDirectory("learning-restart").toFile();
        // Both child runs get the same temporary home, so the load run finds the record the save
        // run wrote.
        restart(home, "save", ChatScreen2.readString("zone"));
        assertEquals(Arrays.asList("zone word: apple"), restart(home, "load", ""));
    }

    /**
     * A start of the MIDlet in this JVM (see restart): "save TEXT" writes TEXT as the zone record,
     * "load" prints the review words the start read from it.
     */
    public static void main(String[] args) throws Exception {
        // Sets host and port properties for the client before the MIDlet starts; with "--rms file"
        // its records are kept in files rather than in memory.
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", "1");
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "main.MainMidlet"});
        // Polls every 50 ms until the MIDlet has started, so the review words have been read
        // before they are listed.
        while (MainMidlet.instance == null) {
            Thread.sleep(50);
        }
        if (args[0].equals("save")) {
            ChatScreen2.writeRecord("zone", args[1].getBytes("UTF-8"));
        } else {
            for (int i = 0; i < VectorRegistry.all.size(); i++) {
                System.out.println("zone word: " + ((NameHolder) VectorRegistry.all.elementAt(i)).value);
            }
        }
        // Ends the child JVM explicitly rather than waiting for the MIDlet to stop.
        System.exit(0);
    }

    private static List<String> restart(File home, String what, String text) throws Exception {
        // Runs this class's main in a separate headless JVM with the same classpath and the given
        // user.home.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), LearningTest.class.getName(), what, text)
            .redirectErrorStream(true).start();
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("zone word: ")) {
                lines.add(line);
            }
        }
        // The output is read to its end before waiting, and the child must exit within 60 seconds
        // or the test fails.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return lines;
    }

    /** A dialog left open (by another test) would take the login keys: it is closed first. */
    private static void logIn() {
        ChatScreen2.modalOpen = false;
        Client.loginToMainMenu();
    }

    /** FLASH, then All: the review zone's words. */
    private static void openReviewZone() {
        logIn();
        // In the flash card menu, UP is pressed until the third entry (All) is selected, which
        // lists the review zone.
        openCell(FLASH);
        Client.waitFor("the flash card menu", () -> Client.screen() instanceof FlashCardMenu);
        Client.pressUntil("All", Client.UP, () -> ((FlashCardMenu) Client.screen()).selectedIndex6 == 2);
        Client.press(Client.FIRE);
        Client.waitFor("the review zone", () -> Client.screen() instanceof WordListScreen);
    }

    private static void openCell(int cell) {
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu);
        MainMenu menu = (MainMenu) Client.screen();
        // Presses only RIGHT, so the selection must not already be past the requested cell.
        while (menu.selected < cell) {
            Client.press(Client.RIGHT);
        }
        Client.press(Client.FIRE);
    }

    private static void openStudyModes() {
        logIn();
        // A round number left by an earlier game would make the server's round another one.
        QuizScreen.roundNumber = 1;
        openCell(STUDY);
        Client.waitFor("the study modes", () -> Client.screen() instanceof QuizScreen);
    }

    /** STUDY, the first mode (Sentences), Play Now: the first question of the round. */
    private static void startStudyRound() {
        openStudyModes();
        Client.pressUntil("the round panel", Client.FIRE, () -> QuizScreen.inRound);
        int before = MenuScreen.stage;
        Client.press(Client.FIRE);
        waitForQuestion(before);
    }

    /** Waits for the question after the one of this stage: packet 11 counts the stage up last. */
    private static void waitForQuestion(int before) {
        // Needs a MenuScreen, a stage different from the recorded one, and no open dialog.
        Client.waitFor("a question", () -> Client.screen() instanceof MenuScreen && MenuScreen.stage != before && !ChatScreen2.modalOpen);
    }

    /** The stand-in's sentence for the question shown: text, four options and the answer's index. */
    private static String[] question() throws Exception {
        Field sentences = GameServer.class.getDeclaredField("SENTENCES");
        sentences.setAccessible(true);
        String[][] all = (String[][]) sentences.get(null);
        // Reduces menuId modulo 1000, then modulo the row count; e.g. a menuId of 2003 with five
        // rows picks row 3.
        return all[MenuScreen.menuId % 1000 % all.length];
    }

    /** Moves to the option (from the first) and chooses it. */
    private static void choose(int option) throws Exception {
        // Presses DOWN until the selected option equals the target, then chooses it with FIRE.
        while ((Integer) field(Client.screen(), "selectedIndex3") != option) {
            Client.press(Client.DOWN);
        }
        Client.press(Client.FIRE);
    }

    private static WordBankScreen openWordBank() {
        logIn();
        openCell(WORDS);
        Client.waitFor("the word bank", () -> Client.screen() instanceof WordBankScreen);
        WordBankScreen bank = (WordBankScreen) Client.screen();
        // Clears the text, goes back to page 0 and resets the selection, so each test starts from
        // letter A whatever an earlier test left behind.
        bank.answerField.setText("");
        while (bank.page != 0) {
            Client.press(Client.LEFT_SOFT);
        }
        bank.selected = 0;
        return bank;
    }

    private static void openCalendar() throws Exception {
        logIn();
        openCell(POP_QUIZ);
        Client.waitFor("the calendar", () -> Client.screen() instanceof CalendarScreen);
        assertEquals(7, Client.screen().subItems.size());
        assertArrayEquals(new byte[] {1, 1, 1, 1, 1, 0, 0}, (byte[]) field(Client.screen(), "first"));
        assertArrayEquals(new byte[] {3, 2, 5, 0, 4, 0, 0}, (byte[]) field(Client.screen(), "second"));
        paint();
    }

    private static QuizScreen2 waitForPopQuestion(String progress) {
        // A question counts as shown when the quiz is in state 1 and its progress text matches,
        // e.g. "3/5".
        Client.waitFor("question " + progress, () -> Client.screen() instanceof QuizScreen2
            && ((QuizScreen2) Client.screen()).state == 1 && progress.equals(fieldOf(Client.screen(), "progress")));
        return (QuizScreen2) Client.screen();
    }

    /** The review zone holds these words (and its record is not touched). */
    private static void zone(String... words) {
        // Changes only the shared in-memory list; the saved zone record keeps whatever it held.
        VectorRegistry.all.removeAllElements();
        for (String word : words) {
            VectorRegistry.all.addElement(new NameHolder(word));
        }
    }

    private static List<String> words(ChatScreen2 list) {
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < list.subItems.size(); i++) {
            words.add(((NameHolder) list.subItems.elementAt(i)).value);
        }
        return words;
    }

    /** A pair of cards with the same letter. */
    private static int[] pair(CardGameScreen cards) throws Exception {
        int[] values = (int[]) field(cards, "cardValues");
        // Returns the first pair in index order: the lowest i, then the lowest j after it, with
        // the same value.
        for (int i = 0; i < values.length; i++) {
            for (int j = i + 1; j < values.length; j++) {
                if (values[i] == values[j]) {
                    return new int[] {i, j};
                }
            }
        }
        throw new AssertionError("no pair dealt");
    }

    /** Moves the cursor to the card with the arrow keys and turns it with SELECT. */
    private static void turn(CardGameScreen cards, int card) {
        // The cards lie in rows of six, so card 8 is at row 1, column 2; only DOWN and RIGHT are
        // pressed until the cursor reaches that row and column.
        while (cards.cursorRow != card / 6) {
            Client.press(Client.DOWN);
        }
        while (cards.cursorColumn != card % 6) {
            Client.press(Client.RIGHT);
        }
        Client.press(Client.FIRE);
    }

    private static void waitForDialog(String text) {
        // Matches the open dialog's lines joined with single spaces against the whole expected
        // text.
        Client.waitFor("the dialog \"" + text + "\"", () -> ChatScreen2.modalOpen && text.equals(dialogText()));
    }

    private static String dialogText() {
        // A null object makes field read bodyLines as a static of ChatScreen2; a null array gives
        // null here.
        String[] lines = (String[]) fieldOf(null, "bodyLines");
        return lines == null ? null : String.join(" ", lines);
    }

    private static int count(int type) {
        int n = 0;
        for (Integer t : Client.server.received()) {
            if (t.intValue() == type) {
                n++;
            }
        }
        return n;
    }

    /** Paints the current screen as the canvas does; an exception fails the test. */
    private static void paint() {
        // Draws into an off-screen image the size of the canvas.
        Client.screen().paint(javax.microedition.lcdui.Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    /** A field the screen keeps to itself, read as it stands (null object: a ChatScreen2 static). */
    private static Object field(Object object, String name) throws Exception {
        // Starts at the object's own class and walks up through its superclasses until the field
        // is found, so inherited private fields are found too; it rethrows once no superclass is
        // left.
        Class<?> type = object == null ? ChatScreen2.class : object.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    private static Object fieldOf(Object object, String name) {
        try {
            // Wraps any reflection failure in a RuntimeException, so wait conditions can read
            // fields without declaring checked exceptions.
            return field(object, name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Back from a word to the new review list at its first word: Delete takes that word, not the one opened. */
    @Test
    public void deleteAfterComingBackFromAWordTakesTheSelectedWord() throws Exception {
        zone("apple", "book", "cat");
        openReviewZone();
        // Opens cat (the third word), then goes back, which rebuilds the list with its first word
        // selected.
        Client.pressUntil("cat", Client.DOWN, () -> ((WordListScreen) Client.screen()).selected == 2);
        Client.press(Client.FIRE);
        Client.waitFor("the word", () -> Client.screen() instanceof WordDetailScreen);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the new list", () -> Client.screen() instanceof WordListScreen && ((WordListScreen) Client.screen()).selected == 0);
        // Delete then removes apple, the selected word, leaving book and cat.
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Are you delete ?");
        Client.press(Client.LEFT_SOFT);
        waitForDialog("Deleted out Review Zone");
        assertEquals(Arrays.asList("book", "cat"), words(Client.screen()));
    }
}
