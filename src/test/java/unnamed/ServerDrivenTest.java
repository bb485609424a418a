/*
 * Runs the MIDlet through Client, which presses keys and polls the screen, while Client.server
 * pushes packets to it and records the type of every packet the MIDlet sends. A test takes the
 * size of that record before a step and reads the packets sent since with after(count). Dialog
 * text is read from ChatScreen2's static bodyLines by reflection and compared with its whitespace
 * flattened. Jobs that end the MIDlet run main in a second JVM through child(), and the test
 * searches that JVM's console for the lines main prints. Tests that change shared state
 * (smsAddress, silent, MainMidlet.serverPort) put it back in finally, so later tests see the usual
 * values.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import main.Client;
import main.GameCanvas;
import main.MainMidlet;
import main.ScreenNavigator;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Payments by SMS and what the server drives: the SMS paths against the SMS stand-in, the stored
 * purchase ticket, the update link, downloads, server messages and a lost connection. The jobs
 * that end the MIDlet run in a JVM of their own (see {@link #main}).
 */
public class ServerDrivenTest {
    /**
     * Compared through waitForDialog, so line breaks in the shown dialog do not matter.
     */
    private static final String PAY_PROMPT = "Buy one lucky-wheel spin by SMS? (stand-in server: nothing is charged or credited)";

    @BeforeClass
    public static void start() throws Exception {
        // One MIDlet and one server serve every test in the class, which is why each test starts
        // from loginToMainMenu rather than from a fresh client.
        Client.start();
    }

    @Test
    public void payForASpinBySmsSendsTheServersSmsAndCreditsNothing() {
        // Taken before the login, so after(login) holds only what this login sends.
        int login = Client.server.received().size();
        Client.loginToMainMenu();
        // The stand-in takes the login's balance request (95) 100 ms after it was sent.
        Client.waitFor("the balance request (95)", () -> after(login).contains(95));
        // Counted only once 95 has arrived, so the final check sees just what the payment step
        // sends.
        int before = Client.server.received().size();
        // The SMS send reports on System.out, so it only shows up in the returned text while the
        // copy is in place.
        String console = whileCapturing(() -> {
            openPaymentPrompt();
            // Draws the open prompt into an off-screen image; nothing is asserted, but a drawing
            // error would fail the test here.
            paint();
            Client.press(Client.LEFT_SOFT);
            waitForDialog("Chúc mừng bạn đã gởi tin nhắn thành công. Xin vui lòng thoát game và đăng nhập lại.");
        });
        assertTrue(console, console.contains("SMS stand-in: to sms://8777: SPIN tester"));
        // Only the payment request went out: nothing asks for or grants the spin.
        assertEquals(List.of(71), after(before));
        // Closes the success dialog so the next test does not start under a modal.
        Client.press(Client.FIRE);
    }

    @Test
    public void paymentPromptCancelsAndReportsAnSmsThatFails() {
        Client.loginToMainMenu();
        String address = Client.server.smsAddress;
        Client.server.smsAddress = "sms://nobody";
        try {
            openPaymentPrompt();
            // RIGHT_SOFT answers No, which must close the prompt without sending; the prompt is
            // then opened again to answer Yes.
            Client.press(Client.RIGHT_SOFT);
            Client.waitFor("the prompt to close", () -> !ChatScreen2.modalOpen);
            openPaymentPrompt();
            Client.press(Client.LEFT_SOFT);
            waitForDialog("Tin nhắn gửi không thành công.");
            Client.press(Client.FIRE);
        } finally {
            Client.server.smsAddress = address;
        }
    }

    @Test
    public void registrationSmsIsSentOnYesAndAtOnceByPacket10() {
        Client.loginToMainMenu();
        String console = whileCapturing(() -> {
            Client.server.push(49);
            waitForDialog("Activate your account by SMS?");
            Client.press(Client.LEFT_SOFT);
            waitForDialog("Register Success! Please logout and wait for SMS confirmation.");
            Client.press(Client.FIRE);
            Client.server.push(10);
            waitForDialog("Register Ok!");
        });
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
        // of matches even when the console ends with the line. For example, "xAyA" split on "A"
        // gives ["x", "y", ""], which is 3 pieces and 2 matches. Here the two sends are the one
        // from Yes and the one from packet 10.
        assertEquals(console, 2, console.split("SMS stand-in: to sms://8777: REG tester", -1).length - 1);
        // FIRE is only pressed once RegisterScreen has flagged the form for clearing after
        // "Register Ok!".
        Client.waitFor("the form to be cleared", () -> RegisterScreen.clearFormPending);
        Client.press(Client.FIRE);
    }

    @Test
    public void registrationSmsNoSendsNothingAndAFailingAddressSaysSo() {
        Client.loginToMainMenu();
        String address = Client.server.smsAddress;
        Client.server.smsAddress = "sms://nobody";
        try {
            String console = whileCapturing(() -> {
                Client.server.push(49);
                waitForDialog("Activate your account by SMS?");
                Client.press(Client.RIGHT_SOFT);
                Client.waitFor("the question to close", () -> !ChatScreen2.modalOpen);
            });
            // No must send nothing at all, so no SMS line may appear while the copy is in place.
            assertFalse(console, console.contains("SMS stand-in"));
            Client.server.push(49);
            waitForDialog("Activate your account by SMS?");
            Client.press(Client.LEFT_SOFT);
            waitForDialog("Register Fail! Please try again.");
            Client.press(Client.FIRE);
            // With the failing address, packet 10 ends in "Register fail!", which is a different
            // text from the Yes path's "Register Fail! Please try again.".
            Client.server.push(10);
            waitForDialog("Register fail!");
            Client.press(Client.FIRE);
        } finally {
            Client.server.smsAddress = address;
        }
    }

    @Test
    public void aStoredPurchaseTicketIsResentOnceAfterLogin() {
        // The three records are written before the login. The counter starts at 0 and must read 1
        // once packet -2 has gone out. A second login must then not send -2 again.
        RecordOwnerAccept.writeRecord("niapc", "0");
        RecordOwnerAccept.writeRecord("niapticket", "TICKET-16");
        RecordOwnerAccept.writeRecord("niappid", "16");
        int before = Client.server.received().size();
        Client.loginToMainMenu();
        Client.waitFor("the ticket (-2)", () -> after(before).contains(-2));
        Client.waitFor("niapc = 1", () -> RecordOwnerAccept.readInt("niapc") == 1);
        int again = Client.server.received().size();
        Client.loginToMainMenu();
        // Leaves half a second for a -2 that must not come before the check.
        Client.pause(500);
        assertFalse(after(again).contains(-2));
    }

    @Test
    public void updateLinkAsksAndNoOrTheCentreKeyClosesIt() {
        Client.loginToMainMenu();
        // The menu object is kept so each pass can check that closing the question leaves the very
        // same screen in place.
        ChatScreen2 menu = Client.screen();
        // Two passes over the same question: one closes it with No (RIGHT_SOFT) and one with the
        // centre key (FIRE).
        for (int key : new int[] {Client.RIGHT_SOFT, Client.FIRE}) {
            Client.server.push(31);
            waitForDialog("A new version is available. Update now?");
            Client.press(key);
            Client.waitFor("the question to close", () -> !ChatScreen2.modalOpen);
            assertSame(menu, Client.screen());
        }
    }

    @Test
    public void updateLinkYesHandsTheUrlToThePlatformAndExits() throws Exception {
        // Yes ends the MIDlet, so the job runs in its own JVM. The URL line comes from the
        // platform and "RESULT ended" comes from main.
        String out = child("update");
        assertTrue(out, out.contains("the following URL: http://example.com/update"));
        assertTrue(out, out.contains("RESULT ended"));
    }

    @Test
    public void downloadAsksThenHandsTheChosenGamesUrlToThePlatformAndExits() throws Exception {
        String out = child("download");
        // main prints this line from the screen's statusText and the length of its urls.
        assertTrue(out, out.contains("SCREEN COOL DOWNLOADS, 2 games"));
        assertTrue(out, out.contains("the following URL: http://example.com/math.jad"));
        assertTrue(out, out.contains("RESULT ended"));
    }

    @Test
    public void coolDownloadsDrawsEachGamesNameInItsRow() {
        Client.loginToMainMenu();
        Client.server.push(7);
        Client.waitFor("the download screen", () -> Client.screen() instanceof DownloadScreen);
        // The current screen is drawn into an off-screen image of screen size so its pixels can be
        // read back.
        Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        Client.screen().paint(image.getGraphics());
        for (int i = 0; i < Client.screen().items.size(); i++) {
            // The name's strip holds more than the row's one colour.
            MessageDialog row = (MessageDialog) Client.screen().items.elementAt(i);
            // For each row, the strip at (x + 10, y + 5) that is nameWidth wide and 12 high is
            // copied out. If every pixel equals the first one, no name was drawn. A nameWidth of
            // 40, for example, gives 480 values.
            int[] rgb = new int[row.nameWidth * 12];
            // The scan length is nameWidth, so the 12 pixel rows of the strip pack into the array
            // with no gaps.
            image.getRGB(rgb, 0, row.nameWidth, row.x + 10, row.y + 5, row.nameWidth, 12);
            assertTrue(row.lines[0], Arrays.stream(rgb).anyMatch(pixel -> pixel != rgb[0]));
        }
        // RIGHT_SOFT is pressed again until the main menu is back, which is where the next test
        // expects to start.
        Client.pressUntil("the main menu", Client.RIGHT_SOFT, () -> Client.screen() instanceof MainMenu);
    }

    @Test
    public void serverMessagesShowAsBannerDialogsAndGameStatus() {
        Client.loginToMainMenu();
        Client.server.push(48, "Hi all");
        // The banner is found among ChatScreen2.cachedViews, drawn once, and the test then waits
        // until it has left that list.
        Client.waitFor("the banner", () -> banner() != null);
        banner().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
        Client.waitFor("the banner to scroll away", () -> banner() == null);
        // Packets 0 and -7 each open a dialog with the pushed text, and FIRE closes each one
        // before the next push.
        Client.server.push(0, "A message from the server.");
        waitForDialog("A message from the server.");
        Client.press(Client.FIRE);
        Client.server.push(-7, "A notice from the server.");
        waitForDialog("A notice from the server.");
        Client.press(Client.FIRE);
        Client.server.push(52, "Bingo starts soon.");
        // Packet 52's text shows up as BingoScreen.currentLabels rather than as a dialog.
        Client.waitFor("the game status", () -> "Bingo starts soon.".equals(BingoScreen.currentLabels));
    }

    @Test
    public void roomNoticesShowInTheChatRoom() throws Exception {
        Client.loginToMainMenu();
        // RIGHT moves the main menu to the next cell and FIRE opens it, which leads to the game
        // menu.
        Client.press(Client.RIGHT);
        Client.press(Client.FIRE);
        Client.waitFor("the game menu", () -> Client.screen() instanceof GameMenu);
        GameMenu games = (GameMenu) Client.screen();
        // Steps right until "Mad Chat" is selected. The bound of 9 presses stops the loop if the
        // entry never comes up, and the later waits then report the failure.
        for (int i = 0; i < 9 && !"Mad Chat".equals(games.subItems.elementAt(games.selected)); i++) {
            Client.press(Client.RIGHT);
        }
        Client.press(Client.FIRE);
        Client.waitFor("the chat rooms", () -> Client.screen() instanceof ColorListScreen && !ChatScreen2.modalOpen);
        // FIRE enters the first chat room in the list.
        Client.press(Client.FIRE);
        Client.waitFor("a chat room", () -> Client.screen() instanceof ChatScreen && !ChatScreen2.modalOpen);
        Client.server.push(62, "Welcome to the room.");
        // The notice and the status both land in TextScroller's static lines, which are read by
        // reflection.
        Client.waitFor("the notice", () -> "Welcome to the room.".equals(scrollerText()));
        Client.server.push(60, "Two players here.");
        Client.waitFor("the status", () -> "Two players here.".equals(scrollerText()));
        paint();
    }

    @Test
    public void aLostConnectionReturnsToLoginAndAFailedConnectSaysSo() throws Exception {
        Client.loginToMainMenu();
        // Saved because every later login uses MainMidlet.serverPort, and the finally block has to
        // put the working port back.
        String port = MainMidlet.serverPort;
        try {
            // The server closes the connection from its side, which leads to "Disconnected" and
            // then the login screen.
            Client.server.drop();
            waitForDialog("Disconnected");
            Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen);
            paint();
            Client.closeDialog();
            // Binding port 0 on loopback takes a free port, and closing it leaves nothing
            // listening there, so the next login's connect is refused.
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            MainMidlet.serverPort = String.valueOf(closed.getLocalPort());
            closed.close();
            // Both fields are emptied so the typed text is their whole value. DOWN moves the focus
            // from the account to the password.
            LoginScreen.accountField.setText("");
            LoginScreen.passwordField.setText("");
            Client.type("tester");
            Client.press(Client.DOWN);
            Client.type("123456");
            Client.press(Client.FIRE);
            waitForDialog("Connection fail! Please check wifi/3G/GPRS and try again");
            Client.press(Client.FIRE);
        } finally {
            MainMidlet.serverPort = port;
        }
        // Login connects again and sends the session packet (-127) once.
        Client.waitFor("the dialog to close", () -> !ChatScreen2.modalOpen);
        // The port is back by now, so FIRE logs in with the fields still filled. Exactly one -127
        // must appear among the packets sent since this count.
        int before = Client.server.received().size();
        Client.press(Client.FIRE);
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu && !ChatScreen2.modalOpen);
        Client.pause(500);
        assertEquals(1, after(before).stream().filter(t -> t == -127).count());
    }

    @Test
    public void aRequestWithNoReplyTimesOut() {
        Client.loginToMainMenu();
        // With silent set the server answers nothing, so the request opened below only ends by its
        // countdown.
        Client.server.silent = true;
        try {
            // DOWN and RIGHT move to a main-menu cell whose FIRE sends a request and opens the
            // wait dialog.
            Client.press(Client.DOWN);
            Client.press(Client.RIGHT);
            Client.press(Client.FIRE);
            waitForDialog(Strings.getWait());
            // The countdown is set after the dialog opens (and the login may leave the same text behind).
            Client.waitFor("the countdown", () -> ChatScreen2.retryCountdown > 0);
            // A value above 900 shows that the full countdown was set for the request. Setting it
            // to 20 skips ahead to the time-out.
            assertTrue(ChatScreen2.retryCountdown > 900);
            // About 50 s of frames are left; the last 20 show the time-out.
            ChatScreen2.retryCountdown = 20;
            waitForDialog("Try again");
        } finally {
            Client.server.silent = false;
        }
        // The time-out leaves the main menu underneath the "Try again" dialog, and FIRE closes
        // that dialog.
        assertTrue(Client.screen() instanceof MainMenu);
        Client.press(Client.FIRE);
    }

    @Test
    public void aDisconnectBeforeLoginEndsTheMidlet() throws Exception {
        String out = child("disconnect");
        // The child drops the connection without logging in. "frame loop stopped" is printed only
        // when GameCanvas.running is false.
        assertTrue(out, out.contains("RESULT ended Disconnected, frame loop stopped"));
    }

    @Test
    public void theLastResourceChunkIsStoredAndOpensTheLoginScreen() {
        Client.loginToMainMenu();
        // No packet sets the count of chunks to come: one chunk is awaited here.
        AppSettings.chunksLeft = 1;
        // Packet 9 with one chunk left stores its bytes under the record "ENG1" and opens the
        // login screen; the three bytes come from the server's packet.
        Client.server.push(9);
        Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen);
        assertArrayEquals(new byte[] {1, 2, 3}, ChatScreen2.readRecord("ENG1"));
    }

    /** Runs one job that ends the MIDlet (argument update, download or disconnect) and reports it. */
    public static void main(String[] args) {
        try {
            // A fresh JVM needs its own Client.start. No branch logs in; each job pushes to, or
            // drops, the connection that start made.
            Client.start();
            // Any argument other than "update" or "download" runs the disconnect job.
            if (args[0].equals("update")) {
                Client.server.push(31);
                waitForDialog("A new version is available. Update now?");
                Client.press(Client.LEFT_SOFT);
            } else if (args[0].equals("download")) {
                Client.server.push(7);
                Client.waitFor("the download screen", () -> Client.screen() instanceof DownloadScreen);
                DownloadScreen screen = (DownloadScreen) Client.screen();
                System.out.println("SCREEN " + screen.statusText + ", " + screen.urls.length + " games");
                paint();
                // DOWN is pressed until the second row (index 1) is selected, so the URL handed
                // over is that game's.
                Client.pressUntil("the second game", Client.DOWN, () -> screen.selectedIndex == 1);
                Client.press(Client.LEFT_SOFT);
                waitForDialog("Do you want to quit for downloading game ?");
                Client.press(Client.LEFT_SOFT);
            } else {
                Client.server.drop();
                waitForDialog("Disconnected");
            }
            // The MIDlet has ended once MIDletBridge reports a current MIDlet other than
            // MainMidlet.instance.
            Client.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != MainMidlet.instance);
            // The platform reports the URL on a thread of its own.
            Client.pause(1000);
            // The open dialog's text, or "null" if there is none, followed by whether the frame
            // loop has stopped; child() callers search for this line.
            System.out.println("RESULT ended " + dialog() + (GameCanvas.running ? "" : ", frame loop stopped"));
            // An explicit exit ends the JVM. On any Throwable, the stack trace goes into the same
            // output and the exit code is 1.
            System.exit(0);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /** Runs main in a new JVM and returns its console. */
    private static String child(String job) throws Exception {
        // The child's console goes to a temporary file, which is deleted when this JVM exits.
        File log = File.createTempFile("server-driven-" + job, ".txt");
        log.deleteOnExit();
        // Uses the java binary of the running JVM.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Under Maven Surefire the test class path is in surefire.test.class.path; otherwise
        // java.class.path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = new ProcessBuilder(java, "-cp", classPath, ServerDrivenTest.class.getName(), job)
            .redirectErrorStream(true).redirectOutput(log).start();
        // After 90 seconds the child is killed. The file is read either way, so the failing
        // assertion still shows whatever was printed.
        if (!process.waitFor(90, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        return new String(Files.readAllBytes(log.toPath()), "UTF-8");
    }

    /** 83 (no gold, no spin item) → Yes → the payment prompt of packet 71. */
    private static void openPaymentPrompt() {
        Client.server.push(83);
        waitForDialog("You have no gold and spin item. Do you want to pay money to spin?");
        // LEFT_SOFT answers Yes to the question from packet 83.
        Client.press(Client.LEFT_SOFT);
        waitForDialog(PAY_PROMPT);
    }

    private static void waitForDialog(String text) {
        // Polls until the open dialog's flattened text equals the flattened expected text.
        Client.waitFor("the dialog \"" + text + "\"", () -> flat(text).equals(dialog()));
    }

    /** The open dialog's text, or null. */
    private static String dialog() {
        // bodyLines is a static field, read by reflection.
        String[] lines = (String[]) read(ChatScreen2.class, "bodyLines");
        // Gives null while no modal is open, so lines left behind by a closed dialog never match.
        return ChatScreen2.modalOpen && lines != null ? flat(String.join(" ", lines)) : null;
    }

    private static String scrollerText() {
        String[] lines = (String[]) read(TextScroller.class, "lines");
        return lines == null ? null : flat(String.join(" ", lines));
    }

    private static Object read(Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared in this exact class, not inherited ones.
            // get(null) then reads a static field.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError rather than as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static String flat(String text) {
        // Runs of whitespace of any kind become one space, and the ends are trimmed; for example
        // "A  new\nversion " becomes "A new version".
        return text.replaceAll("\\s+", " ").trim();
    }

    private static MessageBanner banner() {
        // Gives the first MessageBanner in the list, or null if there is none.
        for (int i = 0; i < ChatScreen2.cachedViews.size(); i++) {
            if (ChatScreen2.cachedViews.elementAt(i) instanceof MessageBanner) {
                return (MessageBanner) ChatScreen2.cachedViews.elementAt(i);
            }
        }
        return null;
    }

    private static List<Integer> after(int count) {
        List<Integer> received = Client.server.received();
        // count is a size taken earlier, so this range holds only the packet types received since
        // then. A count larger than the size throws.
        return received.subList(count, received.size());
    }

    private static void paint() {
        // Draws every screen through ScreenNavigator into a fresh off-screen image, so drawing
        // code runs without anything shown.
        ScreenNavigator.instance.paintScreens(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    /** Runs job with System.out also copied into the returned text (the SMS stand-in reports there). */
    private static String whileCapturing(Runnable job) {
        // The real console is kept; every byte goes to it and to the copy, and the new PrintStream
        // flushes automatically.
        final PrintStream console = System.out;
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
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
        // Reads the copy while holding its own lock.
        synchronized (copy) {
            return copy.toString();
        }
    }

    /** A store buy (a request that sets no countdown of its own) keeps the wait box until its time-out. */
    @Test
    public void aStoreBuyWithNoReplyWaitsAndTimesOut() {
        Client.loginToMainMenu();
        // Packet 76 opens the store list, and FIRE on its first item asks whether to buy.
        Client.server.push(76);
        Client.waitFor("STORE (76)", () -> Client.screen() instanceof ItemListScreen && !ChatScreen2.modalOpen);
        Client.press(Client.FIRE);
        waitForDialog("Bạn muốn mua vật phẩm này?");
        // Silence starts only after the question, so the buy request is the one left without an
        // answer.
        Client.server.silent = true;
        try {
            Client.press(Client.LEFT_SOFT);
            waitForDialog(Strings.getWait());
            // Half a second later the wait dialog must still be showing, because nothing else
            // closes it.
            Client.pause(500);
            assertEquals(flat(Strings.getWait()), dialog());
            ChatScreen2.retryCountdown = 20;
            waitForDialog("Try again");
        } finally {
            Client.server.silent = false;
        }
        Client.press(Client.FIRE);
    }
}
