/*
 * Shows a form with an account field and an optional email field. The center softkey runs
 * SubmitAccountAction, which calls requestPasswordReset, and the left softkey goes back to
 * backScreen. paint places both fields relative to the panel on every frame, before the inherited
 * paint draws them. requestPasswordReset connects the shared NetClient when it is not connected,
 * then shows loading and sends one packet of five strings.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

public final class AccountScreen extends ChatScreen2 {
	public ChatScreen2 backScreen;
	public TextInputField accountField;
	public TextInputField emailField;

	public AccountScreen(String account, ChatScreen2 back) {
		this.backScreen = back;
		// The scroll position and its target both start at zero, so the form opens unscrolled.
		this.targetX = (scrollX = 0);
		this.targetY = (scrollY = 0);

		this.accountField = new TextInputField(account, 50, 0);
		this.addItem(this.accountField);

		this.emailField = new TextInputField("", 50, 0);
		this.addItem(this.emailField);

		this.selectItem(this.accountField);
		this.centerOption = new ActionEntry("Forget password", new SubmitAccountAction(this));
		this.leftOption = new ActionEntry("Back", new BackToAccountAction(this));
	}

	public void onPaintExtra(Graphics g) {
	}

	public void drawBackground(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public void paint(Graphics g) {
		SplashScreen.tileBackground(g);
		TextRenderer.bodyFont.drawString(g, "Account", this.panelX + (this.panelWidth >> 1), this.panelY + 10, 2);
		// Each field is 100 px wide and is centered by subtracting half that width (50) from
		// halfPanelWidth. The fields are placed again on every paint, so they follow any movement
		// of the panel.
		this.accountField.setBounds(this.panelX + this.halfPanelWidth - 50, this.panelY + 34, 100, 24);
		TextRenderer.bodyFont.drawString(g, "Email (Optional)", this.panelX + (this.panelWidth >> 1), this.panelY + 65, 2);
		this.emailField.setBounds(this.panelX + this.halfPanelWidth - 50, this.panelY + 89, 100, 24);
		super.paint(g);
	}

	public void updateScroll() {
	}

	public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes) {
		super.handleInput(keyStates, prevKeyStates, pressTimes);
	}

	protected void requestPasswordReset(String account, String email) {
		// The listener is set before connect so that replies reach the registry. Both calls are
		// skipped when the client is already connected.
		if (!NetClient.getInstance().connected) {
			NetClient.getInstance().setListener(MainMidlet.registry);
			NetClient.getInstance().connect(MainMidlet.serverHost, MainMidlet.serverPort);
		}

		// Null is turned into an empty string because DataOutput.writeUTF throws on null.
		if(account == null){
			account = "";
		}
		if(email == null){
			email = "";
		}
		Packet p = new Packet((byte) -4);
		// The three cached MainMidlet values go first, then account and email. A write failure is
		// only printed, and the packet is still sent.
		try {
			p.getDataOutput().writeUTF(MainMidlet.cachedValue);
			p.getDataOutput().writeUTF(MainMidlet.tail);
			p.getDataOutput().writeUTF(MainMidlet.token);
			p.getDataOutput().writeUTF(account);// account
			p.getDataOutput().writeUTF(email);// email
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loading is shown before the send, so it is already up when a reply can arrive.
		showLoading();
		NetClient.getInstance().send(p);
	}
}
