/*
 * Keeps one quiz round in three states. setTopic, which setChoices also calls for packet 70, loads
 * a question, resets the choice and scroll, restarts the clock and sets state 1; QuizAnswerAction
 * or a timeout moves it to 0; the packet 69 handler sets correctText and state 2. handleInput
 * swaps the centre key between Choose and Next by state, moves or taps the choice in state 1, and
 * scrolls 20 pixels at a time otherwise. paint lays everything out from one running y, records
 * choicesY for the tap test and derives maxScrollY from what it just drew, so the scroll limits
 * follow the layout of the previous frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * POP QUIZ question screen. Packet 65 opens it with the time and title; 70 (67 in mode 7) brings a
 * question with its choices; 69 brings the correct answer (state 2), and in mode 7 also every
 * question of the topic with its answer.
 */
public final class QuizScreen2 extends ChatScreen2 {
    /**
     * The day picked in CalendarScreen, 1 to 7; day 7 is the timed topic quiz.
     */
    public static int mode;
    /**
     * 0 waiting for a question, 1 question shown, 2 answer shown.
     */
    public int state;
    public String correctText;
    /**
     * questions and answers are filled from outside and paired by index; activateMenuItem walks
     * questions, so answers must be at least as long.
     */
    public Vector questions = new Vector();
    public Vector answers = new Vector();
    /**
     * This is a 0-based index into choices, and it wraps at both ends.
     */
    int choice;
    private short seconds;
    /**
     * Set by setTopic; secondsLeft measures from it.
     */
    private long startMillis;
    private String[] titleLines;
    /**
     * This starts empty so paint can run before the first question arrives.
     */
    private String[] questionLines = new String[0];
    private Vector choices = new Vector();
    /**
     * This stays empty until setChoices; a topic from packet 67 keeps the last value.
     */
    private String progress = "";
    private Vector resultLines = new Vector();
    /**
     * paint writes this in states 0 and 1 as the screen y of the first box; handleInput reads it
     * for the scroll target and the tap test, so it lags one frame behind.
     */
    private int choicesY;
    /**
     * Both entries share one QuizAnswerAction; only the label differs.
     */
    private ActionEntry chooseEntry;
    private ActionEntry nextEntry;

    public QuizScreen2(short seconds, String title) {
        this.seconds = seconds;
        this.statusText = "POP QUIZ";
        this.hintText = "POP QUIZ";
        this.titleLines = TextRenderer.bodyFont.wrapText(title, this.screenWidth - 20);
        QuizAnswerAction action = new QuizAnswerAction(this);
        this.chooseEntry = new ActionEntry("Choose", action);
        this.nextEntry = new ActionEntry(Strings.getNext(), action);
        // A new screen is in state 0, so it opens with Next.
        this.centerOption = this.nextEntry;
        this.rightOption = new ActionEntry(Strings.getBack(), new InfoAction());
    }

    /**
     * Packet 70: the two bytes are shown as "number/count" beside the question.
     */
    public final void setChoices(String question, Vector choices, byte number, byte count) {
        // For example, number 3 and count 10 give "3/10"; the bytes are signed, so values over 127
        // print negative.
        this.progress = number + "/" + count;
        this.setTopic(question, choices);
    }

    /**
     * Packet 67 (mode 7): a topic and its choices. The clock starts again.
     */
    public final void setTopic(String topic, Vector choices) {
        this.questionLines = TextRenderer.bodyFont.wrapText(topic, this.screenWidth - 20);
        this.choices = choices;
        this.choice = 0;
        this.resultLines.removeAllElements();
        // Both the target and the current scroll go to 0, so a new question starts at the top
        // without sliding there.
        this.targetY = this.scrollY = 0;
        // The clock restarts with every question, not once per screen.
        this.startMillis = System.currentTimeMillis();
        this.state = 1;
    }

    /**
     * Packet 65 in mode 7: the time for the next topic.
     */
    public final void setSeconds(short seconds) {
        this.seconds = seconds;
    }

    /**
     * Packet 69 in mode 7: lists every question with its answer below the correct text.
     */
    public final void activateMenuItem() {
        this.resultLines.removeAllElements();
        for (int i = 0; i < this.questions.size(); i++) {
            // Each pair is wrapped on its own, so a long question spills onto extra lines without
            // mixing with the next one.
            String[] lines = TextRenderer.bodyFont.wrapText(this.questions.elementAt(i) + " = " + this.answers.elementAt(i), this.screenWidth - 20);
            for (int j = 0; j < lines.length; j++) {
                this.resultLines.addElement(lines[j]);
            }
        }
    }

    /**
     * A screen opened with 0 seconds (packet 70 alone) has no clock.
     */
    private int secondsLeft() {
        // Integer division truncates: with 30 seconds and 12.5 seconds gone this gives 30 - 12 =
        // 18, and it turns negative once time has run out.
        return this.seconds - (int) ((System.currentTimeMillis() - this.startMillis) / 1000);
    }

    public void handleInput(boolean[] keys, boolean[] held, int[] codes) {
        updateTimeout();
        // The label is chosen on every tick, so it follows state changes made by packet handlers.
        this.centerOption = this.state == 1 ? this.chooseEntry : this.nextEntry;
        if (!menuOpen && !modalOpen) {
            if (this.state == 1) {
                // Up and Down wrap; a tap picks a choice and a second tap on it chooses it.
                if (keys[13]) {
                    GameCanvas.pressedKeys[13] = false;
                    // With 4 choices, Down from choice 3 gives 4, which is not below 4, so it
                    // wraps to 0; Up from 0 wraps to 3.
                    if (++this.choice >= this.choices.size()) {
                        this.choice = 0;
                    }
                } else if (keys[12]) {
                    GameCanvas.pressedKeys[12] = false;
                    if (--this.choice < 0) {
                        this.choice = this.choices.size() - 1;
                    }
                }
                // The view follows the selected choice, centred as ListScreen.updateScroll centres its row.
                this.targetY = Math.max(0, Math.min(this.maxScrollY, this.choicesY + this.scrollY + this.choice * 40 + 15 - this.screenHeight / 2));
                if (GameCanvas.pointerUp) {
                    for (int j = 0; j < this.choices.size(); j++) {
                        // A box is hit only in its 30-pixel band, so a tap in the 10-pixel gap
                        // between boxes selects nothing.
                        if (GameCanvas.pointerY > this.choicesY + j * 40 && GameCanvas.pointerY < this.choicesY + j * 40 + 30) {
                            if (j == this.choice) {
                                // Key 16 is raised only when the tapped box was already selected,
                                // so the first tap selects and the second one submits.
                                GameCanvas.pressedKeys[16] = true;
                            }
                            this.choice = j;
                        }
                    }
                }
                // When the time is up the answer is asked for without a choice.
                if (this.seconds > 0 && this.secondsLeft() <= 0) {
                    // The answer is asked for without sending a choice and without the loading
                    // dialog; state 0 stops the request from repeating on the next tick.
                    this.state = 0;
                    ServerRequests.sendRequestSixtyNine();
                }
            } else if (keys[13]) {
                GameCanvas.pressedKeys[13] = false;
                // Outside state 1 Up and Down scroll the text 20 pixels per press, within 0 and
                // maxScrollY.
                this.targetY = Math.min(this.targetY + 20, this.maxScrollY);
            } else if (keys[12]) {
                GameCanvas.pressedKeys[12] = false;
                this.targetY = Math.max(this.targetY - 20, 0);
            }
        }
        // The animation runs before the base handling, so scrollY moves toward targetY once per
        // tick.
        this.updateAnimation();
        super.handleInput(keys, held, codes);
    }

    public void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        // Every line is placed relative to scrollY, so the whole layout scrolls together.
        int y = 30 - this.scrollY;
        for (int i = 0; i < this.titleLines.length; i++, y += 14) {
            TextRenderer.bodyFont.drawString(g, this.titleLines[i], this.centerX, y, 2);
        }
        // The progress sits right-aligned on the line after the title, before y moves on.
        TextRenderer.bodyFont.drawString(g, this.progress, this.screenWidth - 4, y, 1);
        y += 16;
        for (int i = 0; i < this.questionLines.length; i++, y += 14) {
            TextRenderer.bodyFont.drawString(g, this.questionLines[i], this.centerX, y, 2);
        }
        y += 6;
        if (this.state == 2) {
            // correctText is wrapped again on every paint; it must be set before state becomes 2.
            String[] lines = TextRenderer.bodyFont.wrapText(this.correctText, this.screenWidth - 20);
            for (int i = 0; i < lines.length; i++, y += 14) {
                TextRenderer.bodyFont.drawString(g, lines[i], this.centerX, y, 2);
            }
            for (int i = 0; i < this.resultLines.size(); i++, y += 14) {
                // Result lines are left-aligned at x 10, unlike the centred text above them.
                TextRenderer.bodyFont.drawString(g, (String) this.resultLines.elementAt(i), 10, y, 0);
            }
        } else {
            this.choicesY = y;
            for (int i = 0; i < this.choices.size(); i++, y += 40) {
                // Frame 1 of boxAnsSprite marks the selected choice and frame 0 the others.
                GameUtil.boxAnsSprite.drawFrame(i == this.choice ? 1 : 0, this.centerX - 90, y, 0, g);
                TextRenderer.labelFont.drawString(g, (String) this.choices.elementAt(i), this.centerX, y + 8, 2);
            }
        }
        // y + scrollY is the content height drawn; for example content ending at 500 on a 320-high
        // screen gives 500 - 320 + 30 = 210.
        this.maxScrollY = y + this.scrollY - this.screenHeight + 30;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        super.paint(g);
        // The clock is drawn after super.paint at a fixed spot, so it stays on top and does not
        // scroll.
        if (this.state == 1 && this.seconds > 0) {
            TextRenderer.titleFont.drawString(g, String.valueOf(this.secondsLeft()), 4, -2, 0);
        }
    }
}
