/*
 * Shows a score passed in by the caller in the title font under a YOUR SCORE caption, with OK
 * running StudyAction. super.paint runs after the text, so whatever the base screen draws lies on
 * top of it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * End of a STUDY challenge: shows the final score. OK goes back to the STUDY modes.
 */
public final class ChallengeResultScreen extends ChatScreen2 {
    private int score;

    public ChallengeResultScreen(int score) {
        this.score = score;
        this.statusText = "STUDY";
        this.hintText = "STUDY";
        this.centerOption = new ActionEntry(Strings.getOk(), new StudyAction());
    }

    public void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        TextRenderer.bodyFont.drawString(g, "YOUR SCORE", this.centerX, this.centerY - 20, 2);
        TextRenderer.titleFont.drawString(g, String.valueOf(this.score), this.centerX, this.centerY, 2);
        super.paint(g);
    }
}
