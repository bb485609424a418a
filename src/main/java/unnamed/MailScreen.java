/*
 * A two-field mail form centred on the sliding panel: handleInput moves panelX first, then paint
 * places both fields 140 pixels wide at panelX + halfPanelWidth - 70, under their captions. Send
 * hands the screen to SendMailAction. returnScreen is a static shared by every form, so it holds
 * whichever opener was stored last.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.ScreenNavigator;

/**
 * Mail form: recipient and content fields. Send posts the mail; the "Mail sent" OK and Back return
 * to returnScreen.
 */
public final class MailScreen extends ChatScreen2 {
    /**
     * returnToOpener shows whatever was stored here last, by any caller.
     */
    public static ChatScreen2 returnScreen;
    TextInputField toField;
    TextInputField contentField = new TextInputField("", 100, 0);

    /**
     * text is not used; every caller passes null.
     */
    public MailScreen(String to, String text) {
        this.panelX = this.halfPanelWidth;
        this.statusText = "MAIL";
        this.hintText = "MAIL";
        this.toField = new TextInputField(to, 50, 0);
        this.addItem(this.toField);
        this.addItem(this.contentField);
        // Focus starts on the content field, so with a prefilled recipient the user types the
        // message straight away.
        this.selectItem(this.contentField);
        this.leftOption = new ActionEntry("Send", new SendMailAction(this));
        this.centerOption = new ActionEntry(Strings.getBack(), new StatsResetCallback());
    }

    /**
     * Shows the screen the form was opened from.
     */
    public static void returnToOpener() {
        ScreenNavigator.instance.showScreen(returnScreen, true, true);
    }

    public void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        // Captions and fields hang below ScreenNavigator.headerBottom, 20 pixels apart from
        // caption to field.
        TextRenderer.bodyFont.drawString(g, "To", this.panelX + this.halfPanelWidth, ScreenNavigator.headerBottom + 10, 2);
        // Bounds are set on every paint so the fields follow the sliding panel.
        this.toField.setBounds(this.panelX + this.halfPanelWidth - 70, ScreenNavigator.headerBottom + 30, 140, 20);
        TextRenderer.bodyFont.drawString(g, "Content", this.panelX + this.halfPanelWidth, ScreenNavigator.headerBottom + 60, 2);
        this.contentField.setBounds(this.panelX + this.halfPanelWidth - 70, ScreenNavigator.headerBottom + 80, 140, 20);
        super.paint(g);
    }

    public void handleInput(boolean[] pressed, boolean[] justPressed, int[] keys) {
        // panelX is updated before the base handling, so the next paint places the fields at the
        // new position.
        this.updatePanelX();
        super.handleInput(pressed, justPressed, keys);
    }
}
