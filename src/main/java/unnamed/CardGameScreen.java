/*
 * Runs a timed memory game on a 6×5 grid of 30 cards, built by placing a random letter at two
 * random cells 15 times. Cards are flipped by the SELECT action or by tapping the cursor cell;
 * both move selectState from 0 to 1 to 2, and handleInput then waits some frames before comparing
 * the two picked cards. A match adds to both bonusScore and totalScore and turns both cards into
 * "$", while a miss hides them again. Once 60 seconds have passed since startTime no card flips,
 * and a prompt leads on through NextBonusAction to the quiz.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class CardGameScreen extends ChatScreen2 {
	/**
	 * Index 26, "$", marks a matched card; indices 0–25 are the letters a pair can hold.
	 */
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "$" };

	/**
	 * Cursor position: column 0–5 and row 0–4, wrapping at either edge; the cell index is row * 6
	 * + column.
	 */
	int cursorColumn;
	int cursorRow;

	/**
	 * 0 means nothing is picked, 1 means one card is up, and 2 or more means both are up and
	 * frames are counted until the comparison at 10.
	 */
	int selectState;
	/**
	 * Pairs matched, drawn at the top right; GameOverAction adds it to the final result.
	 */
	public static int bonusScore;

	public static int totalScore;

	/**
	 * Letter index per card, 0–25, or 26 once matched.
	 */
	private int[] cardValues = new int[30];

	/**
	 * 1 while the card is face up; matched cards stay at 1.
	 */
	int[] revealed = new int[30];

	/**
	 * Cell indices of the first and second card of the current try.
	 */
	int[] picked = new int[2];

	long elapsedSeconds = 0L;
	/**
	 * Millisecond timestamp that elapsedSeconds is measured from.
	 */
	public static long startTime = 0L;

	private static Random random2 = new Random();

	public CardGameScreen() {
		//以30个0填充cardValues，将revealed全填0
		this.panelX = halfPanelWidth;
		new PanelFrame(1, 0);
		for (int i = 0; i < 30; i++) {
			cardValues[i] = 0;
			revealed[i] = 0;
		}
		this.statusText = "BONUS ROUND";
		//15个卡对存入cardValues
		for(int i = 0; i < 15; i++) {
			//取1到26的随机数
			int result = randomRange(1, 27);
			//随机取0到29的数字，作为cardValues的索引
			boolean found = false; 
			// Tries random cells until it hits one whose value is still 0, then writes the letter
			// there; the second loop does the same for its twin.
			int index1 = 0;
			int pickCount = 0;
			do {
				index1 = randomRange(0, 30);
				if(cardValues[index1] == 0 ) {
					found = true;
				}
			}
			while(!found);
			// result is 1–26, so the stored letter index is 0–25.
			cardValues[index1] = result - 1;
			found = false; 
			int index2 = 0;
			do {
				index2 = randomRange(0, 30);
				if(cardValues[index2] == 0 ) {
					found = true;
				}
			}
			while(!found);
			cardValues[index2] = result - 1;
		}
		// SELECT flips the cell under the cursor through SelectAction.
		this.centerOption = new ActionEntry("SELECT", new SelectAction(this));
	}

	public final void paint(Graphics grc) {
		SplashScreen.tileBackground(grc);
		drawTitle(grc, statusText);
		
		//收集品数量显示，收集一个，加1
		TextRenderer.scoreFont.drawText(grc, new StringBuffer().append(bonusScore).toString(), screenWidth - 20, 3, 2);

		//显示背景
		grc.drawRegion(WordBankScreen.background, 0, 137, 172, 137, 0, centerX - 86, centerY - 68, 0);
		
		//显示选中框
		//每个字母用29点,从左至右6个，上下5行
		grc.setColor(0x000000);
		// The cursor frame is 23×22 inside a 29×28 cell; for example, column 2 and row 1 put it at
		// (centerX - 28, centerY - 40).
		grc.drawRect((centerX - 86) + cursorColumn * 29, (centerY - 68) + cursorRow * 28, 23, 22);
		//显示字码
		for(int i = 0; i < 30; i++) {
			// Cell i sits at column i % 6 and row i / 6; for example, i = 13 is column 1, row 2,
			// drawn 42 px right and 56 px down from the board corner.
			if(revealed[i] != 0) {
				// Matched cards show "$" in the body font, placed 4 px lower than the letters.
				if(letters[cardValues[i]].equals("$")) {
					TextRenderer.bodyFont.drawText(grc, new StringBuffer().append(letters[cardValues[i]]).toString(),
							centerX - 86 + 13 + (i % 6) * 29, centerY - 68 + 4 + (i / 6) * 28, 2);
				} else {
					TextRenderer.titleFont.drawText(grc, new StringBuffer().append(letters[cardValues[i]]).toString(),
						centerX - 86 + 13 + (i % 6) * 29, centerY - 68  + (i / 6) * 28, 2);
				}
			}
			
		}
		// Time bar: a black 120 px track with a green fill that shrinks 2 px per elapsed second,
		// for example 120 - 30 = 90 px after 15 s, and empty at 60 s.
		grc.setColor(0);
		grc.fillRect(centerX - 60, centerY + 80, 120, 8);
		grc.setColor(0x00ff00);
		grc.fillRect(centerX - 60, centerY + 80, 120 - ((int)elapsedSeconds << 1), 8);
		super.paint(grc);
	}

	public final void drawStatusText(Graphics g) {
	}

	public final void handleInput(boolean[] keys, boolean[] keyFlags, int[] values) {
		// Navigation works only while no modal or menu is open; each key moves one cell and wraps
		// around.
		if (!modalOpen && !menuOpen) {
			if(keys[14]) {
				cursorColumn--;
				if (cursorColumn < 0) 
					cursorColumn = 5;
			} 
			if(keys[15]) {
				cursorColumn++;
				if (cursorColumn > 5) 
					cursorColumn = 0;
			}
			if(keys[12]) {
				cursorRow--;
				if (cursorRow < 0) 
					cursorRow = 4;
			} 
			if(keys[13]) {
				cursorRow++;
				if (cursorRow > 4) 
					cursorRow = 0;
			}
			
		}
		// Once 60 s have passed, shows the bonus total with a Next button that sends the score and
		// opens the quiz.
		if (elapsedSeconds >= 60) {
			showWithAction("Bonus Point " + bonusScore + ". Continue", 
					new ActionEntry("Next", new NextBonusAction(this)));
		}
		super.handleInput(keys, keyFlags, values);
		//翻开第二张后，稍等几帧再判断是否配对
		if(selectState > 1) {
			// Counts frames upward from 2, so the comparison runs on the eighth call after the
			// second pick and leaves both cards visible in the meantime.
			selectState++;
			if (selectState >= 10) {
				
				if (cardValues[picked[0]] == cardValues[picked[1]]) {
					bonusScore++;
					totalScore++;
					// Both cards become "$"; revealed stays 1, so they remain face up and cannot
					// be picked again.
					cardValues[picked[0]] = 26;
					cardValues[picked[1]] = 26;
				} else {
					revealed[picked[0]] = 0;
					revealed[picked[1]] = 0;
				}
				// Back to 0 so the next first card can be picked.
				selectState = 0;
			}
		}
		// Recomputed after the checks above, so the 60-second tests in this call use the value
		// from the previous call.
		elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
		// Eases the panel: shifting the gap left 2 and the velocity right 3 moves it half the
		// remaining gap per call, and the low four bits of velocity carry over. For example, with
		// target 10 and x 90 the velocity is -320, so x becomes 50 and then 30.
		if (panelX != targetPanelX) {
			panelDeltaX = targetPanelX - panelX << 2;
			panelVelX += panelDeltaX;
			panelX += panelVelX >> 3;
			panelVelX &= 15;
		}

	}

	// Random number from min (inclusive) to max (exclusive)
	public static int randomRange(int min, int max) {
		// nextInt requires a positive bound, so max must exceed min.
		return min + random2.nextInt(max - min);
	}

	public final void handlePointer(int pointerX, int pointerY) {
		// gridIndexAt receives the pointer with scroll added, the cursor's cell index and the 6×5
		// grid geometry. A result of -2 is ignored, -1 flips the cursor cell, and any other value
		// moves the cursor to that cell.
		int hit = gridIndexAt(pointerX, pointerY + scrollY, cursorRow * 6 + cursorColumn, 6, 5, 30, (centerY - 68),
				centerX - 86, 29);
		if (hit != -2) {
			if (hit == -1) {
				//选中一个可选卡
				if (revealed[cursorRow * 6 + cursorColumn] == 0 && elapsedSeconds < 60) {
					if (selectState == 0) {
						revealed[cursorRow * 6 + cursorColumn] = 1;
						picked[0] = cursorRow * 6 + cursorColumn;
						selectState = 1;
					}
					else if (selectState == 1) {
						revealed[cursorRow * 6 + cursorColumn] = 1;
						picked[1] = cursorRow * 6 + cursorColumn;
						selectState = 2;
					}
				}
			} else {
				cursorColumn = hit % 6;
				cursorRow = hit / 6;
			}
		}

		super.handlePointer(pointerX, pointerY);
	}
}
