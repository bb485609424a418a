/*
 * Builds a scrolling profile form of three text fields and three choice lists, filled in from a
 * five-string array, and sets the Change key to send it. Each item sits 20 pixels below its label,
 * and paint draws the labels every 50 pixels starting at y 50. handleInput keeps the focused item
 * near the top of the screen. It changes the centre soft key label once focus reaches the choice
 * lists, and it clears the password when a static flag asks for it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ChangeProfileScreen extends ChatScreen2 {

	private String softKeyLabel;
	TextInputField oldPasswordField;
	private TextInputField newPasswordField;
	private TextInputField confirmPasswordField;
	TextInputField idCardField;
	TextInputField emailField;
	StringListMenu genderChoice;
	StringListMenu mailingListChoice;
	StringListMenu cityChoice;
	String[] fieldLabels;
	private String[] yesNoOptions;
	private String[] cityOptions;
	private String[] genderOptions;
	/**
	 * Set elsewhere to ask for a clear; the next handleInput call clears the fields and sets it
	 * back to false.
	 */
	public static boolean clearFieldsPending = false;

	/**
	 * args must hold at least five entries in this order: ID card, gender, email, mailing-list
	 * answer and city. The three choice values are matched by their text.
	 */
	public ChangeProfileScreen(String[] args) {
		this.softKeyLabel = Strings.getBack();
		this.oldPasswordField = new TextInputField("", 60, 2);
		this.newPasswordField = new TextInputField("", 60, 2);
		this.confirmPasswordField = new TextInputField("", 60, 2);
		this.idCardField = new TextInputField("", 60, 1);
		this.emailField = new TextInputField("", 60, 0);
		this.genderChoice = new StringListMenu((byte) 0);
		this.mailingListChoice = new StringListMenu((byte) 0);
		this.cityChoice = new StringListMenu((byte) 0);
		this.fieldLabels = new String[] { "OLD PASSWORD:",
				"ID CARD:", "EMAIL:", "MALE/FEMALE",
				"MAILING LIST", "CITY" };
		this.yesNoOptions = new String[] { "Yes", "No" };
		this.cityOptions = new String[] { "HCMC", "Hanoi",
				"Binh Duong", "Bien Hoa", "Danang",
				"Hue", "Can Tho", "Other" };
		this.genderOptions = new String[] { "male",
				"female" };
		this.statusText = "CHANGE PROFILE";
		this.oldPasswordField.setBounds(GameCanvas.screenWidth / 2 - 70, 70, 140, 20);
		// Items are added in display order, so selectedIndex 0 to 5 maps to old password, ID card,
		// email, gender, mailing list and city.
		this.addItem(this.oldPasswordField);
		this.selectItem(this.oldPasswordField);
		this.idCardField.setBounds(GameCanvas.screenWidth / 2 - 70, 120, 140, 20);
		this.idCardField.setText(args[0]);
		this.addItem(this.idCardField);
		this.emailField.setBounds(GameCanvas.screenWidth / 2 - 70, 170, 140, 20);
		this.addItem(this.emailField);
		this.emailField.setText(args[2]);
		this.genderChoice.setBounds(GameCanvas.screenWidth / 2 - 45, 220, 20, 20);
		for (int i = 0; i < this.genderOptions.length; ++i) {
			this.genderChoice.addItem(this.genderOptions[i]);
		}
		this.genderChoice.selectItem(args[1]);
		this.addItem(this.genderChoice);
		this.mailingListChoice.setBounds(GameCanvas.screenWidth / 2 - 45, 270, 20, 20);
		for (int i = 0; i < this.yesNoOptions.length; ++i) {
			this.mailingListChoice.addItem(this.yesNoOptions[i]);
		}
		this.mailingListChoice.selectItem(args[3]);
		this.addItem(this.mailingListChoice);
		this.cityChoice.setBounds(GameCanvas.screenWidth / 2 - 45, 320, 20, 20);
		for (int i = 0; i < this.cityOptions.length; ++i) {
			this.cityChoice.addItem(this.cityOptions[i]);
		}
		this.cityChoice.selectItem(args[4]);
		this.addItem(this.cityChoice);
		this.leftOption = new ActionEntry("Change", new SaveProfileAction(this));
		this.onEnter();
	}

	public final void onPaintExtra(final Graphics g) {
		// Drops any translation left over from earlier drawing, then shifts by the scroll offset
		// so the form draws in scrolled coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-this.scrollX, -this.scrollY);
	}

	public final void onEnter() {
		// The content is six rows of 50 pixels plus 85 pixels of margin; for example, screenHeight
		// 320 gives 300 - 320 + 85 = 65 pixels of scroll.
		this.maxScrollY = this.fieldLabels.length * 50 - GameCanvas.screenHeight + 35 + 50;
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}
		this.scrollY = 0;
	}

	public final void paint(final Graphics g) {
		SplashScreen.tileBackground(g);
		this.onPaintExtra(g);
		int n = 50;
		for (int i = 0; i < this.fieldLabels.length; ++i) {
			TextRenderer.bodyFont.drawText(g, this.fieldLabels[i], this.halfPanelWidth, n, 2);
			n += 50;
		}
		this.drawItems(g);
		// Resets the translation and sets the clip to the full screen so the frame, status text
		// and menu draw unscrolled over the form.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
		this.drawBackground(g);
		this.drawContent(g);
		this.drawStatusText(g);
		if (ChatScreen2.modalOpen) {
			LayoutHelper.reset();
		}
		if (ChatScreen2.menuOpen) {
			this.drawMenu(g);
		}
		if (MailBoxScreen.mailCount > 0) {
			UiSprites.drawSprite(g, 20, GameCanvas.screenWidth -45 + this.scrollX, 5, 0);
			TextRenderer.bodyFont.drawText(g, new StringBuffer().append(MailBoxScreen.mailCount).toString(), GameCanvas.screenWidth -15 + this.scrollX, 5 + 3, 2);
		}
	}

	public final void handleInput(final boolean[] array, final boolean[] array2,
			final int[] array3) {
		// Scrolls so the focused item sits 110 pixels below the top; for example, the gender list
		// at y 220 gives targetY 110.
		this.targetY = ((Entity) this.items.elementAt(this.selectedIndex))
				.y - 110;
		if (ChangeProfileScreen.clearFieldsPending) {
			final ChangeProfileScreen changeProfileScreen = this;
			changeProfileScreen.oldPasswordField.clear();
			changeProfileScreen.newPasswordField.clear();
			changeProfileScreen.confirmPasswordField.clear();
			changeProfileScreen.selectItem(changeProfileScreen.oldPasswordField);
			changeProfileScreen.oldPasswordField.setText("");
			ChangeProfileScreen.clearFieldsPending = false;
		}
		this.updateScroll();
		ChatScreen2.updateTimeout();
		super.handleInput(array, array2, array3);
		// fieldLabels.length - 3 is 3, which is the index of the first choice list.
		if (this.selectedIndex >= this.fieldLabels.length - 3) {
			this.softKeyLabel = Strings.getSelect();
		} else {
			this.softKeyLabel = Strings.getBack();
		}
		this.centerOption = new ActionEntry(this.softKeyLabel,
				new NextPageAction(this));
		// The right soft key becomes Back only past index 3, that is, on the mailing list or city.
		if (this.selectedIndex > this.fieldLabels.length - 3) {
			this.rightOption = new ActionEntry(Strings.getBack(),
					new BackAction3(this));
		}
	}
}
