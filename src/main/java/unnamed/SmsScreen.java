package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class SmsScreen extends ChatScreen2
{
    private String prefix = "";
    TextInputField phoneField = new TextInputField("", 20, 1);
    private String message;
    /**
     * Small plain system font (face 0, style 0, size 8) used for the message body.
     */
    private static Font font = Font.getFont(0, 0, 8);
    
	public SmsScreen(String msg) {
		super();
		panelX = halfPanelWidth;
		statusText = "SEND TO FRIEND";
		prefix = "Let's play and learn English ";
		message = msg;
		phoneField.setBounds(GameCanvas.screenWidth / 2 - 70, ScreenNavigator.headerBottom + 35, 140, 20);
		addItem(phoneField);
		selectItem(phoneField);
		
		centerOption = new ActionEntry(Strings.getBack(), new OpenMenuAction(this));
		leftOption = new ActionEntry("Send", new SendSmsAction(this));
	}

	public final void paint(Graphics g) {
		SplashScreen.tileBackground( g );
		
		TextRenderer.BodyFont.drawText(g, "To: ", panelX + halfPanelWidth - 90,ScreenNavigator.headerBottom + 40, 0);
		TextRenderer.BodyFont.drawText(g, "Content: ", panelX + halfPanelWidth - 90,ScreenNavigator.headerBottom + 60, 0);
		TextRenderer.BodyFont.drawText(g, prefix, panelX + halfPanelWidth, ScreenNavigator.headerBottom + 80, 2);
		g.setColor(16777215);		
		g.setFont(font);		
		
		g.drawString(message, panelX + halfPanelWidth, ScreenNavigator.headerBottom + 100, Graphics.HCENTER | Graphics.TOP);
		
		super.paint(g);
	}

	public final void handleInput(boolean[] pressed, boolean[] justPressed,
			int[] keys) {
		// The panel position is updated before the superclass processes input.
		this.updatePanelX();
		super.handleInput(pressed, justPressed, keys);
	}
	
	public final void activateMenuItem() {
		ChatScreen2.runInThread(prefix + message, "sms://" + phoneField.getText(), new SmsSuccessAction(this), new SmsFailAction(this));
	}
	
}
