/*
 * Integration tests for login, registration, password recovery, password and profile changes, the
 * gender and language choice, the about screens, quitting and soft-key handling. Each test is
 * driven through Client presses against the shared MIDlet and the local GameServer. Results are
 * checked through dialog text, the current screen's class, static app fields and, by reflection,
 * private fields of screens and of the server's accounts. All tests share one MIDlet and one
 * server, so several put back in finally blocks what they change: passwords, the token, and flags
 * set by reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import main.Client;
import main.GameCanvas;
import main.MainMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The account jobs (issue 11) run as a user runs them: keys on the MIDlet in MicroEmulator's
 * headless mode against the stand-in server.
 */
public class AccountTest {
    @BeforeClass
    public static void start() throws Exception {
        // Starts the server and the MIDlet once; later classes that call start reuse them.
        Client.start();
    }

    @Test
    public void logInRemembersTheAccount() {
        freshLoginScreen();
        Client.type("tester");
        Client.press(Client.DOWN);
        Client.type("123456");
        Client.press(Client.DOWN);
        // The box keeps its state from earlier logins, so FIRE is pressed only while it is
        // unticked (toggleIndex 0); a blind press could untick it.
        if (LoginScreen.rememberBox.toggleIndex == 0) {
            Client.press(Client.FIRE); // ticks "Remember"
        }
        // Back on the password field, FIRE sends the login, as in Client.login.
        Client.press(Client.UP);
        Client.press(Client.FIRE);
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu && !ChatScreen2.modalOpen);
        paints();
        assertEquals("tester", LoginScreen.savedCredentials);
        // the next login screen is filled from the "acount" record
        ChatScreen2 before = Client.screen();
        // Packet 2 makes the server send a fresh login screen, whose fields are then filled from
        // the saved record.
        Client.server.push(2);
        Client.waitFor("a new login screen", () -> Client.screen() != before && Client.screen() instanceof LoginScreen);
        assertEquals("tester", LoginScreen.accountField.getText());
        assertEquals("123456", LoginScreen.passwordField.getText());
        assertEquals(1, LoginScreen.rememberBox.toggleIndex);
    }

    @Test
    public void aTapOnTheFocusedFieldOpensThePhonesEditorWhoseTextReachesTheField() throws Exception {
        freshLoginScreen();
        // The tap lands 10 px right of and 5 px below the field's corner; the tap sets the field's
        // pressed flag, and its next update calls activate.
        Client.tap(LoginScreen.accountField.x + 10, LoginScreen.accountField.y + 5);
        Display display = Display.getDisplay(MainMidlet.instance);
        Client.waitFor("the phone's editor", () -> display.getCurrent() instanceof TextBox);
        TextBox editor = (TextBox) display.getCurrent();
        editor.setString("typed");
        // Reflection is used to reach getCommands on Displayable and find the OK command the field
        // added.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (java.util.Vector) commands.invoke(editor)) {
            if (((Command) command).getLabel().equals(Strings.getOk())) {
                // Delivers OK as the emulator would for a soft-key press, so the editor's command
                // listener handles it.
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) command, editor);
            }
        }
        // The listener puts the canvas back on the display; only then is the typed text checked.
        Client.waitFor("the canvas", () -> display.getCurrent() == GameCanvas.instance);
        assertEquals("typed", LoginScreen.accountField.getText());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheFormStays() {
        Client.login("tester", "wrong1");
        // The server's refusal shows as a dialog; the form keeps the typed account so the user can
        // retry.
        waitForDialog("Wrong password.");
        Client.closeDialog();
        assertTrue(Client.screen() instanceof LoginScreen);
        assertEquals("tester", LoginScreen.accountField.getText());
    }

    @Test
    public void registerAnAccountThatThenLogsIn() {
        // Both password fields match, so the form's checks pass and the confirmation question
        // appears.
        register("learner1", "secret", "secret");
        Client.waitFor("the terms question", () -> dialog().startsWith("Are you sure to register account learner1?"));
        // LEFT_SOFT is the dialog's Yes option.
        Client.press(Client.LEFT_SOFT); // Yes
        waitForDialog("Registration successful");
        Client.press(Client.FIRE);
        Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen && !ChatScreen2.modalOpen);
        assertEquals("learner1", LoginScreen.accountField.getText());
        assertEquals("secret", LoginScreen.passwordField.getText());
        // The login form comes back filled with the new account and password, so FIRE alone logs
        // in.
        Client.press(Client.FIRE);
        // A new account has no gender yet, so its first login leads to the gender screen.
        Client.waitFor("the gender screen of the new account", () -> Client.screen() instanceof GenderScreen);
        paints();
    }

    @Test
    public void registerChecksShowTheirMessages() {
        // Each row is account, password, re-password and the expected dialog text. Every row
        // passes the checks the earlier rows failed, so each meets a single message: "abc" is too
        // short, while "abc_def" has seven characters but an underscore.
        String[][] cases = {
            {"", "x", "x", "Account is blank"},
            {"abc", "x", "x", "Account name must have 6-32 characters"},
            {"abc_def", "x", "x", "Account name must have only letters and digits"},
            {"abcdef", "", "", "Password is blank"},
            {"abcdef", "x", "y", "Pass and re-pass must be the same"},
        };
        for (int i = 0; i < cases.length; i++) {
            // register starts over from a fresh login screen, so each row begins with an empty
            // form.
            register(cases[i][0], cases[i][1], cases[i][2]);
            waitForDialog(cases[i][3]);
            assertTrue(Client.screen() instanceof RegisterScreen);
            Client.press(Client.FIRE);
        }
    }

    @Test
    public void registerRefusalsShowTheServersReason() {
        // player2 already exists on the server, so the first attempt is refused by name.
        registerAndAccept("player2");
        waitForDialog("Username already exist. Please pick another one");
        Client.press(Client.FIRE);
        String phone = MainMidlet.token;
        // Appending to the token makes the server see a different phone; three registrations then
        // succeed and the fourth gets the per-phone refusal. The finally puts the original token
        // back for later tests.
        MainMidlet.token = phone + "another phone";
        try {
            for (int i = 1; i <= 3; i++) {
                registerAndAccept("phone" + i + "user");
                waitForDialog("Registration successful");
                Client.press(Client.FIRE);
            }
            registerAndAccept("phone4user");
            waitForDialog("You can only register 1 account for this phone. You already registered one.");
            Client.press(Client.FIRE);
        } finally {
            MainMidlet.token = phone;
        }
    }

    @Test
    public void aboutOpensTheServersTerms() {
        freshLoginScreen();
        // Row 2 of the login menu is About / Terms Condition.
        openLoginMenu(2);
        Client.waitFor("the about screen", () -> Client.screen() instanceof AboutScreen);
        paints();
        Client.press(Client.LEFT_SOFT); // Term Conditions
        Client.waitFor("the terms", () -> Client.screen() instanceof AboutScreen2);
        paints();
        assertEquals("Terms & Conditions", Client.screen().statusText);
        // The first sub-item holds the terms text the server sent.
        assertTrue(Client.screen().subItems.elementAt(0).toString().startsWith("This is a stand-in server"));
        // RIGHT_SOFT goes back one level each time: from the terms to about, then to the login
        // screen.
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the about screen", () -> Client.screen() instanceof AboutScreen);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen);
        // the same screen from MY REPORT → ABOUT goes back to the report
        Client.loginToMainMenu();
        openMyReport();
        openReportCell(8);
        Client.waitFor("the about screen", () -> Client.screen() instanceof AboutScreen);
        Client.press(Client.RIGHT_SOFT);
        Client.waitFor("the report", () -> Client.screen() instanceof MyReportScreen);
    }

    @Test
    public void forgotPasswordTellsTheNewPassword() {
        freshLoginScreen();
        // The account typed on the login screen is carried into the forgot-password form, as the
        // assertion below checks.
        Client.type("player2");
        openLoginMenu(1);
        Client.waitFor("the forgot password screen", () -> Client.screen() instanceof AccountScreen);
        paints();
        assertEquals("player2", ((AccountScreen) Client.screen()).accountField.getText());
        // Index 1 of the form is the e-mail field.
        Client.pressUntil("the e-mail field", Client.DOWN, () -> Client.screen().selectedIndex == 1);
        Client.type("player2@example.com");
        try {
            Client.press(Client.FIRE);
            waitForDialog("Your new password is abc");
            Client.press(Client.FIRE);
            Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen && !ChatScreen2.modalOpen);
            assertEquals("player2", LoginScreen.accountField.getText());
            assertEquals("abc", LoginScreen.passwordField.getText());
            Client.press(Client.FIRE);
            Client.waitFor("player2's tips", () -> Client.screen() instanceof TipScreen);
        } finally {
            // The server has given player2 a new password; it is set back on the server account
            // directly, so other tests can still log in as player2.
            restorePassword("player2", "123456");
        }
    }

    @Test
    public void forgotPasswordRefusals() {
        freshLoginScreen();
        openLoginMenu(1);
        Client.waitFor("the forgot password screen", () -> Client.screen() instanceof AccountScreen);
        // FIRE on the empty form gives the blank-account message; then an unknown account gets the
        // server's failure.
        Client.press(Client.FIRE);
        waitForDialog("Account is blank");
        Client.closeDialog();
        Client.type("nobody1");
        Client.press(Client.FIRE);
        waitForDialog("Change password failed");
        Client.closeDialog();
        Client.press(Client.LEFT_SOFT); // Back
        Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen);
    }

    @Test
    public void firstLoginChoosesGenderAndLanguageThenShowsTheTips() throws Exception {
        // newbie has neither gender nor language yet, so its login leads through both choice
        // screens.
        Client.login("newbie", "123456");
        Client.waitFor("the gender screen", () -> Client.screen() instanceof GenderScreen);
        paints();
        // RIGHT selects the second option, the girl.
        Client.press(Client.RIGHT); // girl
        Client.press(Client.FIRE);
        Client.waitFor("the language screen", () -> Client.screen() instanceof LanguageScreen);
        paints();
        // selected 1 is the second language row; pressUntil guards against a lost DOWN.
        Client.pressUntil("VIỆT NAM", Client.DOWN, () -> ((LanguageScreen) Client.screen()).selected == 1);
        Client.press(Client.FIRE);
        Client.waitFor("the tips", () -> Client.screen() instanceof TipScreen);
        paints();
        // texts is private and read by reflection; its first entry is the first tip shown.
        assertEquals("Tip: MY REPORT shows your points, coins and gold.", ((String[]) read(Client.screen(), "texts"))[0]);
        assertEquals(1, LanguageScreen.selectedLanguage);
        // The server's account is polled until language is 1 and pathLength 0, since the choices
        // reach it asynchronously.
        Client.waitFor("the server to store the choices", () -> serverValue("newbie", "language") == 1 && serverValue("newbie", "pathLength") == 0);
        Client.press(Client.RIGHT_SOFT); // Home
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu);
    }

    @Test
    public void changePassword() {
        Client.loginToMainMenu();
        openMyReport();
        try {
            // The finally restores tester's password even if a step fails, since most other tests
            // log in with 123456.
            changePassword("123456", "654321", "654321");
            waitForDialog("Change password OK!");
            Client.closeDialog();
            Client.press(Client.LEFT_SOFT); // Back
            Client.waitFor("the report", () -> Client.screen() instanceof MyReportScreen && !ChatScreen2.modalOpen);
            // the server now takes only the new password as the old one
            changePassword("654321", "123456", "123456");
            waitForDialog("Change password OK!");
            Client.press(Client.FIRE);
        } finally {
            restorePassword("tester", "123456");
        }
    }

    @Test
    public void changePasswordChecks() {
        Client.loginToMainMenu();
        openMyReport();
        // Rows are old password, new, re-new and the expected dialog; the last row passes the form
        // checks and is refused because its old password is wrong.
        String[][] cases = {
            {"", "", "", "Old-pass is blank"},
            {"1", "", "", "New-Pass is blank"},
            {"1", "2", "3", "Pass and re-pass must be the same"},
            {"wrong1", "2", "2", "Change password failed"},
        };
        for (int i = 0; i < cases.length; i++) {
            changePassword(cases[i][0], cases[i][1], cases[i][2]);
            waitForDialog(cases[i][3]);
            Client.closeDialog();
            // Back returns to the report, so the next row opens the password screen again from
            // there.
            Client.press(Client.LEFT_SOFT); // Back
            Client.waitFor("the report", () -> Client.screen() instanceof MyReportScreen && !ChatScreen2.modalOpen);
        }
    }

    @Test
    public void changeProfile() {
        Client.loginToMainMenu();
        // Packet 25 makes the server open the profile screen, filled from tester's account.
        Client.server.push(25);
        Client.waitFor("the profile screen", () -> Client.screen() instanceof ChangeProfileScreen);
        paints();
        ChangeProfileScreen profile = (ChangeProfileScreen) Client.screen();
        assertEquals("tester@example.com", profile.emailField.getText());
        // The expected ID card is the old value with 8001 appended, since typing adds to the
        // field's existing text.
        String idCard = profile.idCardField.getText() + "8001";
        // Typing starts in the focused old-password field; after DOWN, 8001 goes to the ID card
        // field, as the final assertion shows.
        Client.type("123456"); // old password
        Client.press(Client.DOWN);
        Client.type("8001");
        Client.press(Client.LEFT_SOFT); // Change
        waitForDialog("Change Profile Success!");
        Client.press(Client.FIRE);
        Client.server.push(25);
        // A second push gives a new screen object, so the value checked comes from the server, not
        // from the edited form.
        Client.waitFor("the profile again", () -> Client.screen() != profile && Client.screen() instanceof ChangeProfileScreen);
        assertEquals(idCard, ((ChangeProfileScreen) Client.screen()).idCardField.getText());
    }

    @Test
    public void myReportAndStatusShowTheServersValues() throws Exception {
        Client.loginToMainMenu();
        openMyReport();
        paints();
        openReportCell(0);
        Client.waitFor("the status screen", () -> Client.screen() instanceof StatusScreen);
        paints();
        // stats is a private int array; the asserts pair indexes 1, 7, 13 and 11 with the server's
        // points, coins, gold and vipDays.
        int[] shown = (int[]) read(Client.screen(), "stats");
        assertEquals(serverValue("tester", "points"), shown[1]);
        assertEquals(serverValue("tester", "coins"), shown[7]);
        assertEquals(serverValue("tester", "gold"), shown[13]);
        assertEquals(serverValue("tester", "vipDays"), shown[11]);
        Client.press(Client.RIGHT_SOFT); // Back
        Client.waitFor("the report", () -> Client.screen() instanceof MyReportScreen && !ChatScreen2.modalOpen);
    }

    @Test
    public void changeLanguageAsksToLogInAgain() {
        Client.loginToMainMenu();
        int before = LanguageScreen.selectedLanguage;
        // The other of the two languages, 0 and 1.
        int other = before == 0 ? 1 : 0;
        changeLanguageAndLogInAgain();
        assertEquals(other, serverValue("tester", "language"));
        assertEquals(other, LanguageScreen.selectedLanguage);
        changeLanguageAndLogInAgain();
        // After two switches the language is back where it started.
        assertEquals(before == 0 ? 0 : 1, LanguageScreen.selectedLanguage);
    }

    @Test
    public void quitEndsTheMidlet() throws Exception {
        // Each child JVM writes its output to a temp file, which the assertions then search for
        // the expected lines.
        File fromMenu = File.createTempFile("quit-menu", ".txt");
        File fromLogin = File.createTempFile("quit-login", ".txt");
        fromMenu.deleteOnExit();
        fromLogin.deleteOnExit();
        Process menu = quit("menu", fromMenu);
        Process login = quit("login", fromLogin);
        // Both children run at the same time, and each gets up to 90 s to finish.
        assertTrue(menu.waitFor(90, TimeUnit.SECONDS) && login.waitFor(90, TimeUnit.SECONDS));
        String menuOutput = new String(Files.readAllBytes(fromMenu.toPath()), "UTF-8");
        String loginOutput = new String(Files.readAllBytes(fromLogin.toPath()), "UTF-8");
        assertTrue(menuOutput, menuOutput.contains("asked: Do you want to quit? [Yes|No]"));
        assertTrue(menuOutput, menuOutput.contains("after No: MainMenu"));
        assertTrue(menuOutput, menuOutput.contains("ended: true"));
        assertTrue(loginOutput, loginOutput.contains("ended: true"));
    }

    /** Quitting ends the MIDlet the other tests share, so each quit runs in a JVM of its own. */
    private static Process quit(String from, File output) throws Exception {
        // The child uses the same java binary and class path, runs Quit.main with from as its only
        // argument, and writes stdout and stderr together to the file.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), Quit.class.getName(), from).redirectErrorStream(true).redirectOutput(output).start();
    }

    /** The user's side of a quit, from the main menu ("menu") or from the login menu ("login"). */
    public static final class Quit {
        public static void main(String[] args) {
            try {
                Client.start();
                if (args[0].equals("menu")) {
                    Client.loginToMainMenu();
                    // RIGHT_SOFT is Exit on the main menu and opens the quit question; inside that
                    // dialog it is No.
                    Client.pressUntil("the quit question", Client.RIGHT_SOFT, () -> dialog().equals(Strings.getQuit())); // Exit
                    // The dialog text and the labels of its two options are printed for the parent
                    // to check.
                    System.out.println("asked: " + dialog() + " [" + ChatScreen2.dialogLeftOption.label + "|" + ChatScreen2.dialogRightOption.label + "]");
                    Client.pressUntil("No", Client.RIGHT_SOFT, () -> !ChatScreen2.modalOpen);
                    System.out.println("after No: " + Client.screen().getClass().getSimpleName() + (ChatScreen2.modalOpen ? " with a dialog" : ""));
                    Client.pressUntil("the quit question again", Client.RIGHT_SOFT, () -> ChatScreen2.modalOpen);
                    // Asked again, LEFT_SOFT answers Yes, which ends the MIDlet.
                    Client.press(Client.LEFT_SOFT); // Yes
                } else {
                    openLoginMenu(3); // Exit
                }
                // Waits until the emulator no longer reports MainMidlet as current, then prints
                // whether the canvas loop flag is down.
                Client.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet));
                System.out.println("ended: " + !GameCanvas.running);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            } finally {
                // System.exit always runs, so a failure still ends the child, and the parent reads
                // the stack trace it printed.
                System.exit(0);
            }
        }
    }

    @Test
    public void aSwappedLeftSoftKeyOpensTheMenuAndIsLetGo() throws Exception {
        freshLoginScreen();
        Field swapped = GameCanvas.class.getDeclaredField("softKeysSwapped");
        swapped.setAccessible(true);
        // softKeysSwapped is a private static flag, set by reflection for this test and cleared in
        // finally so other tests see normal keys.
        swapped.set(null, true);
        try {
            // Such a device reports its left soft key as 21.
            Client.pressUntil("the login menu", 21, () -> ChatScreen2.menuOpen);
            // Slot 17 of heldKeys must be cleared once the key is released.
            assertFalse("held after its release", GameCanvas.heldKeys[17]);
        } finally {
            swapped.set(null, false);
        }
        // RIGHT_SOFT closes the menu left open.
        Client.pressUntil("the menu to close", Client.RIGHT_SOFT, () -> !ChatScreen2.menuOpen);
    }

    // ------------------------------------------------------------------ the user's steps

    /** A new login screen (server packet 2) with empty fields. */
    private static void freshLoginScreen() {
        // A message with a centre option but no left one is a plain notice that FIRE closes; a
        // question dialog is left as it is.
        if (ChatScreen2.modalOpen && ChatScreen2.dialogLeftOption == null && ChatScreen2.dialogCenterOption != null) {
            Client.press(Client.FIRE); // closes a message left open
        }
        ChatScreen2 before = Client.screen();
        Client.server.push(2);
        // Waiting for a different screen object keeps the old login screen from being mistaken for
        // the fresh one.
        Client.waitFor("a fresh login screen", () -> Client.screen() != before && Client.screen() instanceof LoginScreen && !ChatScreen2.modalOpen);
        // The fields are static and keep their text across screens, so they are cleared after the
        // new screen settles.
        Client.pause(300);
        LoginScreen.accountField.setText("");
        LoginScreen.passwordField.setText("");
    }

    /** Login "Menu", then the row: 0 Register, 1 Forget Password, 2 About / Terms Condition, 3 Exit. */
    private static void openLoginMenu(int row) {
        Client.pressUntil("the login menu", Client.LEFT_SOFT, () -> ChatScreen2.menuOpen);
        // Moves only down, so the highlight must start at or above the wanted row.
        while (ChatScreen2.menuSelected < row) {
            Client.press(Client.DOWN);
        }
        Client.press(Client.FIRE);
    }

    /** Fills the register form (e-mail left blank) and presses Register. */
    private static void register(String account, String password, String rePassword) {
        freshLoginScreen();
        openLoginMenu(0);
        Client.waitFor("the register screen", () -> Client.screen() instanceof RegisterScreen);
        paints();
        Client.type(account);
        Client.press(Client.DOWN);
        Client.type(password);
        Client.press(Client.DOWN);
        Client.type(rePassword);
        // LEFT_SOFT is the form's Register key.
        Client.press(Client.LEFT_SOFT);
    }

    private static void registerAndAccept(String account) {
        // The password pair x/x passes the form checks, so the server's confirmation question
        // appears.
        register(account, "x", "x");
        Client.waitFor("the terms question", () -> dialog().startsWith("Are you sure to register account"));
        Client.press(Client.LEFT_SOFT); // Yes
    }

    /** MY REPORT (the centre cell of the main menu). */
    private static void openMyReport() {
        openReportCell(4);
        Client.waitFor("the report", () -> Client.screen() instanceof MyReportScreen && !ChatScreen2.modalOpen);
    }

    /** Cell 0 STATUS ... 6 PASSWORD ... 8 ABOUT of a new report screen (or a cell of the main menu). */
    private static void openReportCell(int cell) {
        ItemGridScreen report = (ItemGridScreen) Client.screen();
        // Cells form a grid three wide: DOWN moves to the first cell of the wanted row, then RIGHT
        // moves along it. Example: for cell 8 the row starts at 6, so two DOWNs from 0, then two
        // RIGHTs.
        while (report.selected < cell / 3 * 3) {
            Client.press(Client.DOWN);
        }
        while (report.selected < cell) {
            Client.press(Client.RIGHT);
        }
        Client.press(Client.FIRE);
    }

    /** From the report: PASSWORD, the three fields, Change. */
    private static void changePassword(String old, String password, String rePassword) {
        openReportCell(6);
        Client.waitFor("the password screen", () -> Client.screen() instanceof ChangePasswordScreen);
        paints();
        Client.type(old);
        Client.press(Client.DOWN);
        Client.type(password);
        Client.press(Client.DOWN);
        Client.type(rePassword);
        Client.press(Client.FIRE);
    }

    /** From the main menu: MY REPORT, STATUS, the Language row, Change, OK; then logs in again. */
    private static void changeLanguageAndLogInAgain() {
        openMyReport();
        openReportCell(0);
        Client.waitFor("the status screen", () -> Client.screen() instanceof StatusScreen);
        // Row 5 of the status screen is the Language row; FIRE there switches to the other
        // language.
        while (((StatusScreen) Client.screen()).selected < 5) {
            Client.press(Client.DOWN);
        }
        Client.press(Client.FIRE);
        waitForDialog("Please re-login to update language");
        Client.press(Client.FIRE);
        Client.waitFor("the login screen", () -> Client.screen() instanceof LoginScreen && !ChatScreen2.modalOpen);
        // The client has dropped its connection, so the next login connects afresh.
        assertFalse(NetClient.getInstance().connected);
        Client.pause(300);
        LoginScreen.accountField.setText("");
        LoginScreen.passwordField.setText("");
        Client.type("tester");
        Client.press(Client.DOWN);
        Client.type("123456");
        Client.press(Client.FIRE);
        Client.waitFor("the main menu", () -> Client.screen() instanceof MainMenu && !ChatScreen2.modalOpen);
    }

    // ------------------------------------------------------------------ what the screen holds

    /** The text of the open dialog, its lines joined by spaces; "" when none is open. */
    private static String dialog() {
        // bodyLines is a private static field of ChatScreen2, hence the null owner.
        String[] lines = (String[]) read(null, "bodyLines");
        if (!ChatScreen2.modalOpen || lines == null) {
            return "";
        }
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            // Lines are trimmed and joined by single spaces, so a message wrapped over several
            // lines compares equal to its one-line text.
            text.append(i > 0 ? " " : "").append(lines[i].trim());
        }
        return text.toString();
    }

    private static void waitForDialog(String text) {
        try {
            Client.waitFor("the dialog \"" + text + "\"", () -> dialog().equals(text));
        } catch (AssertionError e) {
            // The rethrown message adds what the dialog showed at the timeout, read once more.
            throw new AssertionError(e.getMessage() + "; the dialog shows \"" + dialog() + "\"");
        }
    }

    /** Paints the current screen off-screen; a paint exception fails the test. */
    private static void paints() {
        // Paints into an offscreen image the size of the screen, so drawing errors surface without
        // the emulator's display.
        Client.screen().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    /** A private field of an object (owner), or of ChatScreen2 when owner is null. */
    private static Object read(Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared on that exact class, not inherited ones.
            Field field = (owner == null ? ChatScreen2.class : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            // For a static field the owner argument is ignored, which is why null works for
            // ChatScreen2.
            return field.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** An int field of an account on the stand-in server. */
    private static int serverValue(String account, String name) {
        // Unboxes the Integer field; a field of any other type fails with a ClassCastException.
        return ((Integer) read(serverAccount(account), name)).intValue();
    }

    /** Puts a password back on the stand-in server, for the tests that come after. */
    private static void restorePassword(String account, String password) {
        try {
            // serverAccount is called twice, once for the class and once for the target, both
            // looked up by account name.
            Field field = serverAccount(account).getClass().getDeclaredField("password");
            field.setAccessible(true);
            field.set(serverAccount(account), password);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object serverAccount(String account) {
        try {
            // account(String) is a private lookup on the server class, called through reflection.
            Method find = Client.server.getClass().getDeclaredMethod("account", String.class);
            find.setAccessible(true);
            return find.invoke(Client.server, account);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The splash draws its logo where the drop has it: 40 px above the screen at the start, centred
     * at rest. The placeholder logo is transparent, so a white one stands in while it paints.
     */
    @Test
    public void theSplashLogoFollowsItsDrop() throws Exception {
        Field slide = SplashScreen.class.getDeclaredField("slideY");
        slide.setAccessible(true);
        Field splash = GameCanvas.class.getDeclaredField("splashScreen");
        splash.setAccessible(true);
        // The resting slide value is saved here and put back in finally.
        int rest = (Integer) slide.get(null);
        Image logo = GameUtil.logoImage;
        int w = GameCanvas.screenWidth, h = GameCanvas.screenHeight;
        int[][] rgb = new int[2][w * h];
        try {
            // The logo keeps its size, so only its position can differ between the two paints.
            GameUtil.logoImage = Image.createImage(logo.getWidth(), logo.getHeight());
            for (int i = 0; i < 2; i++) {
                // The first paint uses -40, the second the saved resting value.
                slide.set(null, i == 0 ? -40 : rest);
                Image image = Image.createImage(w, h);
                ((SplashScreen) splash.get(null)).paint(image.getGraphics());
                // Reads every pixel of the w by h image into the array for that paint.
                image.getRGB(rgb[i], 0, w, 0, 0, w, h);
            }
        } finally {
            slide.set(null, rest);
            GameUtil.logoImage = logo;
        }
        // Only a difference is asserted: identical pixels would mean the logo did not move with
        // slideY.
        assertFalse("the logo moves with the drop", java.util.Arrays.equals(rgb[0], rgb[1]));
    }
}
