/*
 * Builds and drives the login form: account and password fields, a remember toggle, and a logo
 * that eases down and bounces. The constructor fills the fields from the saved "CARD" pair and
 * then the "acount" record, wires the Menu and Login softkeys, and sets
 * ScreenNavigator.updatePaused. Each handleInput tick moves the logo, counts down the modal
 * timeout and restacks the form with layoutForm before ChatScreen2 handles input. paint draws the
 * logo, the version at the top right and the welcome text below the remember toggle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.MainMidlet;
import main.ScreenNavigator;

public final class LoginScreen extends ChatScreen2 {
    private String welcomeText;
    private String[] welcomeLines;
    /**
     * Static so that LoginSubmitAction and OpenAccountAction can read the typed text.
     */
    public static TextInputField accountField;
    public static TextInputField passwordField;
    private static TextLabel accountLabel;
    private static TextLabel passwordLabel;
    public static ToggleLabel rememberBox;
    public static String savedCredentials;
    /**
     * ChatScreen.removePlayer compares departing ids with this value.
     */
    public static int playerId;
    public static short iconId;
    public static SpriteAnimation animation;
    private int contentWidth;
    private int contentX;
    /**
     * Bounce state: bounceOffset is added to the logo's y, and bounceVelocity grows by bounceSpeed
     * per tick in bounceDirection.
     */
    private int bounceSpeed;
    private int bounceVelocity;
    private int bounceOffset;
    private int bounceDirection;
    /**
     * The logo's eased y starts at -50, above the screen, and approaches targetOffset.
     */
    private int currentOffset;
    private int targetOffset;

    /**
     * targetOffset is centerY - 80 on screens taller than 200 and centerY - 60 on others. The
     * welcome text is wrapped 40 pixels narrower than the screen.
     */
    public LoginScreen() {
        this.welcomeText = "New users: Please register to play.";
        new MainMenu();
        this.bounceSpeed = 2;
        this.bounceVelocity = 0;
        this.bounceOffset = -40;
        this.bounceDirection = 1;
        this.currentOffset = -50;
        if (screenHeight > 200) {
            this.targetOffset = centerY - 80;
        } else {
            this.targetOffset = centerY - 60;
        }
        new PanelFrame(6, 0);
        this.welcomeLines = TextRenderer.bodyFont.wrapText(this.welcomeText, GameCanvas.screenWidth - 40);
        final int languageIndex = Strings.languageIndex;
        this.statusText = "";
        this.contentX = GameCanvas.centerX - 80;
        this.contentWidth = 160;
        // Fields are first filled from the saved login if it loaded. The "acount" record
        // below overrides them when it exists.
        MainMidlet.savedLogin = MainMidlet.loadRecordPair("CARD");
        final String s = "";
        String password = s;
        String account = s;
        if (MainMidlet.savedLogin != null) {
            password = MainMidlet.savedLogin.second;
            account = MainMidlet.savedLogin.first;
        }
        // These are starting positions only. layoutForm restacks every item from centerY -
        // 27 at the end of the constructor and on every tick.
        final int n = (GameCanvas.screenHeight >= 284) ? (GameCanvas.centerY - 120) : (GameCanvas.centerY - 80);
        (LoginScreen.accountLabel = new TextLabel((Strings.languageIndex == 0) ? "Tài khoản:" : "Account:", this.contentX, n)).attachTo(this);
        this.addItem(LoginScreen.accountLabel);
        final int n2 = n + LoginScreen.accountLabel.getHeight();
        (LoginScreen.accountField = new TextInputField(account, 8000, 0)).assignBounds(this.contentX, n2 + 2, this.contentWidth, ThemeDraw.rowMargin);
        this.addItem(LoginScreen.accountField);
        final int n3 = n2 + LoginScreen.accountField.getHeight();
        (LoginScreen.passwordLabel = new TextLabel(String.valueOf(Strings.getPassword()) + ":", this.contentX, n3 + 8)).attachTo(this);
        this.addItem(LoginScreen.passwordLabel);
        final int n4 = n3 + LoginScreen.passwordLabel.getHeight();
        (LoginScreen.passwordField = new TextInputField(password, 8000, 2)).assignBounds(this.contentX, n4 + 8, this.contentWidth, ThemeDraw.rowMargin);
        LoginScreen.rememberBox = new ToggleLabel(Strings.getRemember(), this.contentX, n4 + 20, ThemeDraw.rowMargin);
        // The record is trimmed and split on ';' into the account and then the password, and the
        // remember box is shown as checked.
        if (readRecord("acount") != null) {
            final String trim = readString("acount").trim();
            LoginScreen.accountField.setText(splitString(trim, ";")[0]);
            LoginScreen.passwordField.setText(splitString(trim, ";")[1]);
            LoginScreen.rememberBox.checked = true;
            LoginScreen.rememberBox.toggleIndex = 1;
        }
        this.addItem(LoginScreen.passwordField);
        LoginScreen.passwordField.getHeight();
        this.addItem(LoginScreen.rememberBox);
        this.selectItem(LoginScreen.accountField);
        // The Menu softkey is set only if ChatScreen2 left leftOption empty.
        if (this.leftOption == null) {
            this.leftOption = new ActionEntry(Strings.getMenu(), new LoginOptionsAction(this));
        }
        this.centerOption = new ActionEntry(Strings.getLogin(), new LoginSubmitAction(this));
        ScreenNavigator.updatePaused = true;
        layoutForm();
    }
    
    /**
     * Stacks the five items downward from centerY - 27 at x = centerX - 80, each below the height
     * of the one above plus a gap of 2, 8, 8 or 20; for example centerY 160 puts the account label
     * at 133. Because handleInput calls this every tick, it restores these x values and the widths
     * 160, 160 and 80 after onResize changes them.
     */
    public static void layoutForm() {
        final int n = GameCanvas.centerY - 27;
        final int n2 = GameCanvas.centerX - 80;
        LoginScreen.accountLabel.assignBounds(n2, n, 0, 10);
        final int n3 = n + LoginScreen.accountLabel.getHeight();
        LoginScreen.accountField.assignBounds(n2, n3 + 2, 160, ThemeDraw.rowMargin);
        final int n4 = n3 + LoginScreen.accountField.getHeight();
        LoginScreen.passwordLabel.assignBounds(n2, n4 + 8, 0, 10);
        final int n5 = n4 + LoginScreen.passwordLabel.getHeight();
        LoginScreen.passwordField.assignBounds(n2, n5 + 8, 160, ThemeDraw.rowMargin);
        final int n6 = n5 + LoginScreen.passwordField.getHeight();
        LoginScreen.rememberBox.assignBounds(n2, n6 + 20, 80, ThemeDraw.rowMargin);
    }
    
    @Override
    public final void onResize(final int width, final int height) {
        super.onResize(width, height);
        int fieldX = GameCanvas.screenWidth / 6;
        int fieldWidth = (GameCanvas.screenWidth << 1) / 3;
        if (GameCanvas.screenWidth < 176) {
            fieldX = 5;
            fieldWidth = GameCanvas.screenWidth - 10;
        }
        for (int size = this.items.size(), i = 0; i < size; ++i) {
            final Entity entity = (Entity)this.items.elementAt(i);
            entity.setBounds(fieldX, entity.y, fieldWidth, entity.height);
        }
    }
    
    @Override
    public final void handleInput(final boolean[] array, final boolean[] array2, final int[] array3) {
        // The logo moves half the remaining distance each tick, rounded down; for example from -50
        // toward 80 it goes 15, 47, 63.
        if (this.targetOffset != this.currentOffset) {
            this.currentOffset += this.targetOffset - this.currentOffset >> 1;
        }
        // The logo falls faster each tick; after it passes 0 the direction flips and the velocity
        // loses twice bounceSpeed, so each rebound is lower. For example, from -40 it reaches 2 on
        // the seventh tick and then rises with velocity 10. Once the velocity drops below 0 this
        // block stops running.
        if (this.bounceVelocity >= 0) {
            this.bounceOffset += this.bounceDirection * this.bounceVelocity;
            this.bounceVelocity += this.bounceDirection * this.bounceSpeed;
            if (this.bounceVelocity <= 0) {
                this.bounceDirection = -this.bounceDirection;
            }
            if (this.bounceOffset > 0) {
                this.bounceDirection = -this.bounceDirection;
                this.bounceVelocity -= 2 * this.bounceSpeed;
            }
        }
        // The modal timeout counts down only while a modal is open; updateTimeout runs on every
        // tick.
        if (ChatScreen2.modalOpen && ChatScreen2.timeoutTicks > 0) {
            --ChatScreen2.timeoutTicks;
        }
        ChatScreen2.updateTimeout();
        layoutForm();
        super.handleInput(array, array2, array3);
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        // Restarts SplashScreen.loadState at screenWidth + 50 once it falls below -screenWidth -
        // 30.
        if (SplashScreen.loadState < -GameCanvas.screenWidth - 30) {
            SplashScreen.loadState = GameCanvas.screenWidth + 50;
        }
        SplashScreen.tileBackground(graphics);
        // Anchor 3 centres the logo on centerX and on its eased and bounced y.
        graphics.drawImage(GameUtil.logoImage, this.centerX, this.currentOffset + this.bounceOffset + 7, 3);
        TextRenderer.bodyFont.drawString(graphics, GameCanvas.version, GameCanvas.screenWidth - TextRenderer.bodyFont.stringWidth(GameCanvas.version) - 5, 2, 0);
        for (int i = 0; i < this.welcomeLines.length; ++i) {
            TextRenderer.bodyFont.drawString(graphics, this.welcomeLines[i], GameCanvas.screenWidth / 2, LoginScreen.rememberBox.y + 15 + i * 13, 2);
        }
        super.paint(graphics);
    }
    
    @Override
    public final void handlePointer(final int n, final int n2) {
        super.handlePointer(n, n2);
    }
    
    @Override
    protected final void onAfterInput() {
    }
    
    static {
        LoginScreen.savedCredentials = "";
        LoginScreen.playerId = 0;
    }
}
