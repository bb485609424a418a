/*
 * A form with three text fields for the old, new and repeated password, each under a label that
 * paint draws. The constructor places the fields and adds a Change entry that runs submitPassword
 * and a Back entry that only pings; each is added only if the base class left that slot empty. It
 * then calls onEnter to size the scroll range. submitPassword checks the fields in a fixed order.
 * It either sends the saved credentials with the old and new passwords, or shows the first error
 * it found.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ChangePasswordScreen
		extends
            ChatScreen2
{

    private TextInputField oldPassField = new TextInputField("", 20, 0);
    private TextInputField newPassField = new TextInputField("", 20, 0);
    private TextInputField rePassField = new TextInputField("", 20, 0);
    /**
     * The label count drives both the scroll range in onEnter and the rows painted, so it must
     * stay in step with the three fields.
     */
    private String labels[] = { "OLD PASS:", "NEW PASS:", "RE-PASSWORD:" };
    private String errorMsg;
    private static boolean passChanged = false;

	public ChangePasswordScreen()
	{
        statusText = "CHANGE PASS";
        oldPassField.setBounds(GameCanvas.screenWidth / 2 - 70 + scrollX, 50
                + scrollX, 140, 20);
        addItem(oldPassField);
        selectItem(oldPassField);
        newPassField.setBounds(GameCanvas.screenWidth / 2 - 70, 100, 140, 20);
        // The old-password field keeps its default input mode; only the new and repeated fields
        // get mode 2.
        newPassField.setInputMode(2);
        addItem(newPassField);
        rePassField.setBounds(GameCanvas.screenWidth / 2 - 70, 150, 140, 20);
        rePassField.setInputMode(2);
        addItem(rePassField);
        if (centerOption == null)
            centerOption = new ActionEntry("Change", new SubmitPasswordAction(this));
        if (leftOption == null)
            leftOption = new ActionEntry("Back", new BackAction6(this));
        // The constructor must run this so maxScrollY matches the label rows before the first
        // frame.
        onEnter();
	}

	public final void onPaintExtra(Graphics g)
	{
		// Undoes any translation, then shifts by the scroll offsets so the drawing that follows
		// uses scrolled content coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-scrollX, -scrollY);
	}

	public final void onEnter()
	{
        // Content is 50 px per label plus 85 px of margin; with a screen 160 px high this gives
        // 150 - 160 + 85 = 75, and on taller screens the negative result is clamped to 0.
        maxScrollY = labels.length * 50 - GameCanvas.screenHeight + 85;
        if (maxScrollY < 0)
            maxScrollY = 0;
        scrollY = 0;
	}

	public final void paint(Graphics g)
	{
        g.setColor(14392618);
        // Fills 20 px past each screen edge so no stale pixels remain at the borders.
        g.fillRect(0, 0, GameCanvas.screenWidth + 20, GameCanvas.screenHeight + 20);
        SplashScreen.tileBackground(g);
        // Labels sit at y 30, 80 and 130, each 20 px above its field at 50, 100 and 150.
        int i = 30;
        for (int j = 0; j < labels.length; j++)
        {
            TextRenderer.labelFont.drawText(g, labels[j], GameCanvas.screenWidth / 2, i, 2);
            i += 50;
        }

		// The base paint runs after the labels, so the fields and options are drawn on top of
		// them.
		super.paint(g);
	}

	public final void handleInput(boolean aflag[], boolean aflag1[], int ai[])
	{
        // Aims the scroll so the selected field sits 110 px below the top; for the new-password
        // field at y 100 this gives -10.
        targetY = ((Entity) items.elementAt(selectedIndex)).y - 110;
        int i = selectedIndex;
		super.handleInput(aflag, aflag1, ai);
	}

	/**
	 * Accepts only ASCII digits and letters; an empty string passes because the loop never runs.
	 */
	private static boolean isAlphanumeric(String string)
	{
		for (int i = 0; i < string.length(); i++)
		{
			char c = string.charAt(i);
			if (('0' > c || c > '9') && ('A' > c || c > 'Z')
					&& ('a' > c || c > 'z')) return false;
		}
		return true;
	}

    static void submitPassword(ChangePasswordScreen screen)
	{
		// Order sent: saved credentials, old password, new password; the repeated field is only
		// compared, never sent.
		String[] args = new String[3];
		args[0] = LoginScreen.savedCredentials;
        args[1] = screen.oldPassField.getText();
        args[2] = screen.newPassField.getText();
        // Because the checks form an else-if chain, at most one message is added, and it is the
        // first failing check.
        screen.errorMsg = "";
        if (screen.oldPassField.getText().length() <= 0)
        {
            screen.errorMsg += "Old-pass is blank";
        }
        else if (screen.newPassField.getText().length() <= 0)
        {
            screen.errorMsg += "New-Pass is blank";
        }
        else if (screen.newPassField.getText().compareTo(screen.rePassField.getText()) != 0)
        {
            screen.errorMsg += "Pass and re-pass must be the same";
        }
        // True only when none of the checks added text.
        boolean flag = screen.errorMsg == "" ? true
                : false;
		if (flag && isAlphanumeric(args[0]))
		{
			ServerRequests.sendThreeStrings(args);
		}
		else
		{
            ChatScreen2.showMessage(screen.errorMsg);
		}
	}
}
