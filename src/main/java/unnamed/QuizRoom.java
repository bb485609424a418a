/*
 * Two-player quiz screen driven by server callbacks. enter sets up the lobby, showOpponent and
 * onOpponentStatus track seats and readiness, startQuestion lays out a question, showAnswer scores
 * the round and showResult shows a message or the final points. handleInput runs each frame: it
 * eases both avatars toward their target rows, turns taps and up/down keys into a choice, and
 * rebuilds the softkeys from gameStarted, gameOver and myReady. paint reads the layout fields that
 * startQuestion computes. Each layout change calls onEnter to recompute the scroll range from
 * itemCount.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;
import main.ScreenNavigator;

public final class QuizRoom extends ChatScreen2 implements Interactive {
	// =====================================================================
	// FIELDS
	// =====================================================================


	private int maxTextWidth;
	/**
	 * Set by startQuestion; paint counts timeLimit seconds down from this moment.
	 */
	private long startTime;
	/**
	 * Choice index under the local cursor; keys and taps move it, and AnswerAction sends it.
	 */
	int selectedIndex7;
	/**
	 * Holds startQuestion's correctIdx, which AnswerAction sends back together with the selection.
	 */
	int correctIndex;
	/**
	 * True from startQuestion until an answer is sent or shown; while it is set, handleInput
	 * copies selectedIndex7 into answer0.
	 */
	boolean questionActive;
	private String opponentName;
	boolean gameOver;
	private String modeName;
	/**
	 * The wrapped question text, or after showResult the wrapped result message.
	 */
	private String[] questionLines;
	private boolean opponentReady;
	private boolean gameStarted;
	private boolean myReady;
	private Character opponentAvatar;
	/**
	 * Local seat; seat 0 takes the server's first value as its own in showAnswer and showResult,
	 * other seats take the second.
	 */
	private int seat;
	/**
	 * Index 0 is the local player's correct-answer count and index 1 the opponent's; enter and
	 * showResult reset both.
	 */
	private int[] scores = new int[2];
	private int timeLimit;
	String statusText2 = "Ready";
	/**
	 * Line count that onEnter turns into maxScrollY.
	 */
	int itemCount;
	private int myResultPoints;
	private int opponentResultPoints;
	/**
	 * Both arrays are indexed by CategoryMenu.chosenCategory, so they need the same three entries
	 * in the same order.
	 */
	private String[] modeNames = new String[]{"Beginners", "Just For Fun", "The Winner Takes It All"};
	private String[] modeDescriptions = new String[]{"Beginner's Room has easier questions (Level 10 or below).", "Just for Fun allows you to keep all your points regardless of winning or losing.", "The Winner Takes It All is competitive. The winner takes all points earned by both players!"};
	private String[] descriptionLines;
	private String[] choices;
	private Image barImage;
	private int choiceWidth;
	private int choicesBlockHeight;
	private int choiceX;
	private int choiceY;
	private int questionBlockHeight;
	/**
	 * showAnswer's first index, -1 until it arrives; paint bobs that choice's label.
	 */
	private int chosenAnswer;
	/**
	 * Opponent's answer index, -1 until showAnswer; it also sets the opponent avatar's target row.
	 */
	private int otherAnswer;
	/**
	 * Local answer index; paint draws that box with highlight frame 1.
	 */
	private int answer0;

	/**
	 * 80 on screens at least 240 px tall and 40 on shorter ones. It is the panel's top offset and
	 * picks a number timer (40) or a bar timer (80).
	 */
	private int layoutMode = 0;
	private int panelHeight3 = 160;
	private int panelWidth3;
	/**
	 * Target and current y of the opponent avatar, eased together in handleInput.
	 */
	private int targetAvatarY;
	/**
	 * Counts painted question frames; modulo 6 it drives the bobbing of the chosen label.
	 */
	private int animationTick;
	/**
	 * Target and current y of the local avatar, which acts as the answer cursor.
	 */
	private int targetCursorY;
	private int cursorY;
	private int avatarY;
	private SpriteAnimation opponentPet;

    
	/**
	 * dragStartY keeps scrollY from the start of a touch, and dragStarted stays true until the
	 * release is handled.
	 */
	private int dragStartX = 0;
	private int dragStartY = 0;
	private boolean dragStarted = false;

	public QuizRoom() {
		// Starts with the tall layout and drops to 40 when the screen is under 240 px tall.
		this.layoutMode = 80;
		this.panelWidth3 = GameCanvas.screenWidth - 10;
		if (GameCanvas.screenHeight < 240) {
			this.layoutMode = 40;
		}

		// Timer bar image: two 11px rows, built from 10px wide tiles
		Image barCanvas = Image.createImage(GameCanvas.screenWidth / 2, 22);
		Graphics barGraphics = barCanvas.getGraphics();
		// For a 240 px wide screen the bar is 120 px wide, so 12 tiles of sprite 24 are drawn at x
		// 0, 10, …, 110.
		int barTileCount = GameCanvas.screenWidth / 2 / 10;

		for (int barTileIdx = 0; barTileIdx < barTileCount; ++barTileIdx) {
			UiSprites.drawSprite(barGraphics, 24, barTileIdx * 10, 0, 0);
		}

		this.barImage = barCanvas;

		// Until enter replaces the softkeys, the center key opens the find-player screen.
		this.centerOption = new ActionEntry("Find", new FindMatchAction(this));

		this.opponentPet = new SpriteAnimation((byte) -1);
	}

	/**
	 * Resets the room to a new lobby, and CategoryMenu.chosenCategory must be 0 to 2. itemCount is set
	 * before onEnter because it sizes the scroll range, with the mode name counted as one extra
	 * line.
	 */
	public final void enter(int mySeat, int timeLimitSeconds) {
		// Places LoginScreen.animation 42 px left of center, opposite opponentPet at +42 in
		// showOpponent.
		LoginScreen.animation.setBounds(this.centerX - 42, 37, -1);
		// The mode description wraps at screen width minus 40 px.
		this.descriptionLines = TextRenderer.BodyFont.splitLines(this.modeDescriptions[CategoryMenu.chosenCategory], GameCanvas.screenWidth - 40);
		this.modeName = this.modeNames[CategoryMenu.chosenCategory];
		this.itemCount = this.descriptionLines.length + 1;
		this.gameOver = false;
		this.timeLimit = timeLimitSeconds;
		this.seat = mySeat;
		this.opponentName = "";
		this.opponentAvatar = null;
		this.opponentReady = false;
		this.statusText2 = "Ready";
		this.gameStarted = false;
		this.myReady = false;
		this.choices = null;
		this.leftOption = new ActionEntry(this.statusText2, new RetryAction2(this));
		this.rightOption = new ActionEntry(Strings.getBack(), new ConfirmReadyAction(this));
		this.dragStartX = 0;
		this.onEnter();
		// Cleared after onEnter so the lobby opens without a center key; handleInput brings Find
		// back when no opponent is seated.
		this.centerOption = null;
		this.scores[0] = 0;
		this.scores[1] = 0;
		ChatScreen2.findGroup(LoginScreen.iconId);
		MapScreen.currentSprite.facing = 0;
		MapScreen.currentSprite.state = Character.stateMoving;
	}

	/**
	 * readyState 0 marks the opponent not ready and any other value ready. avatar must not be null,
	 * since it is modified at once.
	 */
	public final void showOpponent(int seatIndex, String name, int readyState, Character avatar) {
		this.opponentName = name;
		if (readyState == 0) {
			this.opponentReady = false;
		} else {
			this.opponentReady = true;
		}

		this.opponentAvatar = avatar;
		this.opponentAvatar.facing = Character.facingRight;
		this.opponentAvatar.state = Character.stateMoving;
		// Positions the opponent's pet 42 px right of center, level with the local one.
		this.opponentPet.setBounds(this.centerX + 42, 37, -1);
	}

	/**
	 * For the local seat, -1 reselects the last room and returns, 1 sets myReady, and any other
	 * value clears it. For the other seat, -1 also removes the avatar, then every value except 1
	 * clears opponentReady.
	 */
	public final void onOpponentStatus(int seatIndex, int readyState) {
		if (this.seat == seatIndex) {
			if (readyState == -1) {
				ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
				return;
			}

			if (readyState == 1) {
				this.myReady = true;
				return;
			}

			this.myReady = false;
		} else {
			if (readyState == -1) {
				this.opponentAvatar = null;
			} else if (readyState == 1) {
				this.opponentReady = true;
				return;
			}

			this.opponentReady = false;
		}
	}

	/**
	 * The first question after the lobby switches to play and clears both ready flags. Every
	 * question then resets the answers and lays out the question and its choices.
	 */
	public final void startQuestion(int seatNum, int correctIdx, String questionText, String option[]) {
		this.startTime = System.currentTimeMillis();
		if (!this.gameStarted) {
			this.gameStarted = true;
			this.opponentReady = false;
			this.myReady = false;
		}

		this.leftOption = new ActionEntry("Answer", new AnswerAction(this));
		this.selectedIndex7 = 0;
		this.questionActive = true;
		this.chosenAnswer = -1;
		this.otherAnswer = -1;
		this.correctIndex = correctIdx;
		this.questionLines = TextRenderer.BodyFont.splitLines(questionText, GameCanvas.screenWidth - 20);
		this.choices = option;
		this.maxTextWidth = 0;

		int temp;
		// maxTextWidth ends as half the pixel width of the widest choice.
		for (temp = 0; temp < this.choices.length; ++temp) {
			if (TextRenderer.BodyFont.getWidth(this.choices[temp]) / 2 > this.maxTextWidth) {
				this.maxTextWidth = TextRenderer.BodyFont.getWidth(this.choices[temp]) / 2;
			}
		}

		// Example with 2 question lines and 4 choices: questionBlockHeight = 14*2+15 = 43, and
		// choicesBlockHeight = 4*30 + 3*10 + 43 = 193. Boxes are 30 px tall with 10 px gaps, so
		// rows step by 40.
		this.itemCount = this.choices.length + this.questionLines.length;
		this.questionBlockHeight = 14 * this.questionLines.length + 15;
		this.choicesBlockHeight = this.choices.length * 30 + (this.choices.length - 1) * 10 + this.questionBlockHeight;
		this.choiceWidth = 180;
		// The shift binds after the subtraction: (240-180)>>1 = 30 centers the 180 px column. For
		// a 320 px tall screen, choiceY = (320-193)>>1 = 63.
		this.choiceX = this.screenWidth - this.choiceWidth >> 1;
		this.choiceY = this.screenHeight - this.choicesBlockHeight >> 1;
		this.onEnter();
		// The 30 added to the top of the choice area is the same offset that every cursor and
		// avatar row uses (row i is at +40*i+30). Both avatars therefore start on row 0.
		temp = this.choiceY + this.questionBlockHeight + 30;
		this.targetAvatarY = temp;
		this.avatarY = temp;
		this.targetCursorY = temp;
		this.cursorY = temp;
	}

	/**
	 * Records the round. Seat 0 takes the first index as its own; other seats swap the two.
	 * Example: seat 1 with (2, 0, 2) gives otherAnswer 0 and answer0 2, so only scores[0] rises
	 * and the opponent avatar moves to row 0.
	 */
	public final void showAnswer(int chosenIdx, int firstAnswerIdx, int secondAnswerIdx) {
		this.leftOption = null;
		this.questionActive = false;
		this.chosenAnswer = chosenIdx;
		if (this.seat == 0) {
			this.answer0 = firstAnswerIdx;
			this.otherAnswer = secondAnswerIdx;
		} else {
			this.otherAnswer = firstAnswerIdx;
			this.answer0 = secondAnswerIdx;
		}

		if (this.answer0 == this.chosenAnswer) {
			++this.scores[0];
		}

		if (this.otherAnswer == this.chosenAnswer) {
			++this.scores[1];
		}

		// An opponent answer of -1 leaves the opponent avatar where it is.
		if (this.otherAnswer != -1) {
			this.targetAvatarY = this.choiceY + this.questionBlockHeight + 40 * this.otherAnswer + 30;
		}

	}

	/**
	 * resultType 1 ends the match: flags reset and the points are assigned by seat. Any other type
	 * only shows the message. In both cases the scores are cleared and the choices removed.
	 */
	public final void showResult(int resultType, String resultMessage, int playerPoints, int opponentPoints) {
		this.leftOption = null;
		this.scores[0] = 0;
		this.scores[1] = 0;
		// Without this, a result arriving before any question would have neither gameStarted nor
		// gameOver set, and paint would skip the message.
		if (!this.gameStarted) {
			this.gameStarted = true;
		}

		if (resultType == 1) {
			this.gameOver = true;
			this.opponentReady = false;
			this.myReady = false;
			this.gameStarted = false;
			if (this.seat == 0) {
				this.opponentResultPoints = opponentPoints;
				this.myResultPoints = playerPoints;
			} else {
				this.opponentResultPoints = playerPoints;
				this.myResultPoints = opponentPoints;
			}
		}

		this.questionLines = TextRenderer.BodyFont.splitLines(resultMessage, GameCanvas.screenWidth - 20);
		this.choices = null;
		// itemCount 0 gives onEnter its smallest range, 15 px minus the visible height, which
		// clamps to 0 when negative.
		this.itemCount = 0;
		this.onEnter();
	}

	/**
	 * Draws in layers: background, lobby panel, background tiles, timer, scores or OK marks and
	 * avatars. Then comes the mode description, the question with its choices, or the result
	 * message, followed by the finished summary. super.paint and the particles draw last, on top.
	 */
	public final void paint(Graphics paintGraphics) {
		SplashScreen.tileBackground(paintGraphics);
		// panelY starts 5 px below layoutMode; the lobby frame adds 2 and the text start adds 20
		// more.
		int panelY = this.layoutMode + 5;
		if (!this.gameStarted) {
			// A 0xFFFFFF rounded rectangle with a 0x64007C one inset 2 px on each side forms a 2
			// px frame.
			paintGraphics.setColor(16777215);
			paintGraphics.fillRoundRect(this.centerX - (this.panelWidth3 >> 1), panelY, this.panelWidth3, this.panelHeight3, 4, 4);
			panelY += 2;
			paintGraphics.setColor(6553724);
			paintGraphics.fillRoundRect(this.centerX - (this.panelWidth3 >> 1) + 2, panelY, this.panelWidth3 - 4, this.panelHeight3 - 4, 4, 4);
		}

		this.drawBackgroundTiles(paintGraphics);
		long timeRemaining = 0L;
		if (this.choices != null) {
			// Whole seconds left. Example: timeLimit 20 with 7.5 s gone gives (20000-7500)/1000 =
			// 12. After the limit the value turns negative.
			timeRemaining = (this.startTime + (long) (this.timeLimit * 1000) - System.currentTimeMillis()) / 1000L;
			if (this.layoutMode == 40) {
				// The short layout clamps the shown number at 0 and removes the answer keys once
				// time runs out.
				if (timeRemaining <= 0L) {
					timeRemaining = 0L;
					this.centerOption = null;
					this.leftOption = null;
				}

				TextRenderer.NumberFont.drawString(paintGraphics, String.valueOf(timeRemaining), this.centerX, 3, 2);
			}
		}

		if (this.gameStarted) {
			// During play the two scores sit at the top corners, local on the left.
			TextRenderer.NumberFont.drawString(paintGraphics, String.valueOf(this.scores[0]), 10, 3, 2);
			TextRenderer.NumberFont.drawString(paintGraphics, String.valueOf(this.scores[1]), this.screenWidth - 10, 3, 2);
		} else {
			if (this.myReady) {
				TextRenderer.TitleFont.drawString(paintGraphics, "OK", this.centerX - 57, 35, 1);
			}

			if (this.opponentReady) {
				TextRenderer.TitleFont.drawString(paintGraphics, "OK", this.centerX + 57, 35, 0);
			}
		}

		// The tall layout always shows the vs image and both avatars at the top; the short one
		// only in the lobby, leaving room for the question.
		if (this.layoutMode == 80 || this.layoutMode == 40 && !this.gameStarted) {
			paintGraphics.drawImage(GameUtil.vsImage, this.centerX, 32, 17);
			MapScreen.currentSprite.renderAt(paintGraphics, this.centerX - 42, 55);
			if (this.opponentAvatar != null) {
				this.opponentAvatar.renderAt(paintGraphics, this.centerX + 42, 55);
			}
		}

		panelY += 20;
		int lineIdx;
		int lineY;
		if (!this.gameStarted) {
			if (!this.gameOver) {
				TextRenderer.BodyFont.drawString(paintGraphics, this.modeName, GameCanvas.screenWidth / 2, panelY, 2);
				lineY = panelY + 20;

				for (lineIdx = 0; lineIdx < this.descriptionLines.length; ++lineIdx) {
					TextRenderer.BodyFont.drawString(paintGraphics, this.descriptionLines[lineIdx], 15, lineY, 0);
					lineY += 15;
				}
			}
		} else if (this.choices != null) {
			// lineY is reused as each box's offset below choiceY, starting under the question
			// block.
			lineY = this.questionBlockHeight;

			for (lineIdx = 0; lineIdx < this.choices.length; ++lineIdx) {
				if (lineIdx == this.answer0) {
					// Frame 1 marks answer0. While a question is active, handleInput keeps answer0
					// equal to selectedIndex7.
					GameUtil.boxAnsSprite.drawFrame(1, this.choiceX, this.choiceY + lineY, 0, paintGraphics);
				} else {
					GameUtil.boxAnsSprite.drawFrame(0, this.choiceX, this.choiceY + lineY, 0, paintGraphics);
				}

				if (this.chosenAnswer != -1 && this.chosenAnswer == lineIdx) {
					// animationTick % 6 moves the label from 2 px above its rest position to 3 px
					// below it.
					TextRenderer.LabelFont.drawString(paintGraphics, this.choices[lineIdx], this.centerX, this.choiceY + lineY + 8 - 2 + this.animationTick % 6, 2);
				} else {
					TextRenderer.LabelFont.drawString(paintGraphics, this.choices[lineIdx], this.centerX, this.choiceY + lineY + 8, 2);
				}

				lineY += 40;
			}

			// lineIdx is reused as the y of each question line, 14 px apart from choiceY.
			lineIdx = this.choiceY;

			for (int questionLineIdx = 0; questionLineIdx < this.questionLines.length; ++questionLineIdx) {
				TextRenderer.BodyFont.drawString(paintGraphics, this.questionLines[questionLineIdx], this.centerX, lineIdx, 2);
				lineIdx += 14;
			}

			// The local avatar sits at the column's left edge on cursorY, the opponent 180 px
			// across on avatarY.
			MapScreen.currentSprite.renderAt(paintGraphics, this.choiceX, this.cursorY);
			if (this.opponentAvatar != null) {
				this.opponentAvatar.renderAt(paintGraphics, this.choiceX + 180, this.avatarY);
			}

			++this.animationTick;
			if (this.layoutMode == 80) {
				paintGraphics.setColor(4195151);
				// For a 240 px screen the frame is at x 70 and 110 px wide. The top 11 px row of
				// barImage is the empty track.
				paintGraphics.drawRect(GameCanvas.screenWidth / 4 + 10, this.screenHeight - 50, (GameCanvas.screenWidth / 2) - 10, 12);
				paintGraphics.drawRegion(this.barImage, 0, 0, (GameCanvas.screenWidth / 2) - 10, 11, 0, GameCanvas.screenWidth / 4 + 10, this.screenHeight - 49, 0);
				if (timeRemaining > 0L) {
					// The fill is taken from the lower row of barImage. Its width divides before
					// multiplying: timeLimit 20 gives 110/20 = 5 px per second, so 12 s left draws
					// 60 px.
					paintGraphics.drawRegion(this.barImage, 0, 11, (int) (((GameCanvas.screenWidth / 2) - 10) / this.timeLimit * timeRemaining), 11, 0, GameCanvas.screenWidth / 4 + 10, this.screenHeight - 49, 0);
				} else {
					// Once time is up in the bar layout, the answer keys are removed here as well.
					this.leftOption = null;
					this.centerOption = null;
				}

				UiSprites.drawSprite(paintGraphics, 23, GameCanvas.screenWidth / 4, this.screenHeight - 56, 0);
			}
		}

		// A round or match result (showResult) has no choices: its message shows on the panel.
		if (this.choices == null && (this.gameStarted || this.gameOver)) {
			for (lineIdx = 0; lineIdx < this.questionLines.length; ++lineIdx) {
				TextRenderer.BodyFont.drawString(paintGraphics, this.questionLines[lineIdx], this.centerX, panelY + 14 * lineIdx, 2);
			}
		}

		String plusSign;
		if (this.gameOver) {
			// Three centered lines: title, local points 25 px below, opponent points 15 px lower.
			lineY = this.screenHeight - 25 >> 1;
			TextRenderer.TitleFont.drawString(paintGraphics, "FINISHED !!!", GameCanvas.screenWidth / 2, lineY, 2);
			lineY += 25;
			plusSign = "+";
			// Negative totals already carry a minus sign, so the plus is left out.
			if (this.myResultPoints < 0) {
				plusSign = "";
			}

			TextRenderer.BodyFont.drawString(paintGraphics, LoginScreen.savedCredentials + ": " + plusSign + this.myResultPoints + " point", GameCanvas.screenWidth / 2, lineY, 2);
			plusSign = "+";
			if (this.opponentResultPoints < 0) {
				plusSign = "";
			}

			lineY += 15;
			TextRenderer.BodyFont.drawString(paintGraphics, this.opponentName + ": " + plusSign + this.opponentResultPoints + " point", GameCanvas.screenWidth / 2, lineY, 2);
		}

		paintGraphics.setClip(this.scrollX, this.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
		super.paint(paintGraphics);
		ChatScreen2.drawParticles(paintGraphics);
	}

	/**
	 * Every key goes to DialogController first; here there is no menu or modal check, unlike
	 * ChoiceScreen.
	 */
	public final void onKey(int keyCode) {
		DialogController.getInstance().openWithId(keyCode, this);
		super.onKey(keyCode);
	}

	/**
	 * Per-frame update, run in this order: avatar easing, touch drag and tap selection, key
	 * stepping, the base handler and scroll, then rebuilding the softkeys for over, play or lobby.
	 */
	public final void handleInput(boolean[] pressedKeys, boolean[] heldKeys, int[] touchBuffer) {
		if (MapScreen.currentSprite != null) {
			MapScreen.currentSprite.advanceFrame();
		}

		int currentYDiff;
		if (this.opponentAvatar != null) {
			this.opponentAvatar.advanceFrame();
			if (this.avatarY != this.targetAvatarY) {
				// Eases the opponent avatar toward targetAvatarY a few pixels per frame and snaps
				// within 3 px, so the last step lands exactly.
				currentYDiff = GameUtil.distance(0, this.avatarY, 0, this.targetAvatarY);
				if (currentYDiff < 3) {
					this.avatarY = this.targetAvatarY;
				} else {
					currentYDiff = GameUtil.sin(GameUtil.atan2Degrees(0, this.avatarY - this.targetAvatarY));
					currentYDiff = -(3 * currentYDiff) >> 10;
					this.avatarY += currentYDiff;
				}
			}
		}

		// The local cursor avatar eases toward targetCursorY in the same way and snaps within 3
		// px.
		if (this.cursorY != this.targetCursorY) {
			currentYDiff = GameUtil.distance(0, this.cursorY, 0, this.targetCursorY);
			if (currentYDiff < 3) {
				this.cursorY = this.targetCursorY;
			} else {
				currentYDiff = GameUtil.sin(GameUtil.atan2Degrees(0, this.cursorY - this.targetCursorY));
				currentYDiff = -(3 * currentYDiff) >> 10;
				this.cursorY += currentYDiff;
			}
		}

		if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
			if (GameCanvas.pointerDown) {
				if (!this.dragStarted) {
					this.dragStartY = this.scrollY;
					this.dragStarted = true;
				}

				// Example: scroll 0 at touch start and a finger moved from y 200 up to 150 gives
				// target 50. The target is clamped to the range -30 to maxScrollY+30.
				this.targetY = this.dragStartY + (GameCanvas.pointerStartY - GameCanvas.pointerY);
				if (this.targetY < -30) {
					this.targetY = -30;
				}

				if (this.targetY > this.maxScrollY + 30) {
					this.targetY = this.maxScrollY + 30;
				}
			}

			if (this.choices != null && this.choices.length > 0 && GameCanvas.pointerUp) {
				this.dragStarted = false;
				// A release counts as a tap only if it ends within 10 px of where the touch
				// started; longer moves are drags.
				if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
					currentYDiff = this.questionBlockHeight;

					for (int choiceIdx = 0; choiceIdx < this.choices.length; ++choiceIdx) {
						// Row i spans from choiceY+questionBlockHeight+40*i up to 30 px lower,
						// both ends exclusive. x only has to be on screen.
						if (GameCanvas.pointerX > 0 && GameCanvas.pointerX < this.screenWidth && GameCanvas.pointerY > this.choiceY + currentYDiff && GameCanvas.pointerY < this.choiceY + currentYDiff + 30) {
							// A tap on the selected choice answers it, a tap on another one selects it
							if (choiceIdx != this.selectedIndex7) {
								this.selectedIndex7 = choiceIdx;
								this.targetCursorY = this.choiceY + this.questionBlockHeight + 40 * this.selectedIndex7 + 30;
							} else if (this.leftOption != null && this.leftOption.handler != null) {
								this.leftOption.handler.execute();
							}
						}

						currentYDiff += 40;
					}
				}
			}
		}

		// Keys 13 and 12 step the selection down or up with wrap-around and are cleared in
		// GameCanvas.pressedKeys. With 4 choices, 3 wraps to 0 and going up from 0 gives 3.
		if (pressedKeys[13] && this.choices != null) {
			GameCanvas.pressedKeys[13] = false;
			++this.selectedIndex7;
			if (this.selectedIndex7 >= this.choices.length) {
				this.selectedIndex7 = 0;
			}

			this.targetCursorY = this.choiceY + this.questionBlockHeight + 40 * this.selectedIndex7 + 30;
		} else if (pressedKeys[12] && this.choices != null) {
			GameCanvas.pressedKeys[12] = false;
			--this.selectedIndex7;
			if (this.selectedIndex7 < 0) {
				this.selectedIndex7 = this.choices.length - 1;
			}

			this.targetCursorY = this.choiceY + this.questionBlockHeight + 40 * this.selectedIndex7 + 30;
		}

		super.handleInput(pressedKeys, heldKeys, touchBuffer);
		updateScroll();
		// While the match is over, each frame replaces the softkeys with a single Ok key that runs
		// ResetRoomAction.
		if (this.gameOver) {
			this.leftOption = null;
			this.rightOption = null;
			this.centerOption = new ActionEntry("Ok", new ResetRoomAction(this));
			// A particle rises from the bottom only while fewer than 40 exist and randomRange(0,
			// 40) returns 0.
			if (VectorRegistry.particles.size() < 40 && ChatScreen2.randomRange(0, 40) == 0) {
				Particle particle = new Particle(4, ChatScreen2.randomRange(10, GameCanvas.screenWidth - 20), GameCanvas.screenHeight - ScreenNavigator.headerBottom - 4);
				particle.moveTowards(this.layoutMode + this.scrollY + ChatScreen2.randomRange(-this.layoutMode / 2, this.layoutMode / 2), ChatScreen2.randomRange(10, GameCanvas.screenWidth - 20));
				VectorRegistry.particles.addElement(particle);
			}
		} else if (this.gameStarted) {
			// During play the center key is the emoticon tab. Back becomes ConfirmLeaveAction if
			// it was removed.
			this.centerOption = vipEmoticonTab;
			if (this.questionActive) {
				if (pressedKeys[12]) {
					--this.selectedIndex7;
					if (this.selectedIndex7 < 0) {
						this.selectedIndex7 = 0;
					}
				} else if (pressedKeys[13]) {
					++this.selectedIndex7;
					if (this.selectedIndex7 > this.choices.length - 1) {
						this.selectedIndex7 = this.choices.length - 1;
					}
				}

				// answer0 follows the selection, so paint highlights it until showAnswer
				// overwrites it.
				this.answer0 = this.selectedIndex7;
			}

			if (this.rightOption == null) {
				this.rightOption = new ActionEntry(Strings.getBack(), new ConfirmLeaveAction(this));
			}
		} else {
			// Lobby keys change only when myReady and the label disagree. Becoming ready shows Not
			// Ready, which sends 0, and drops Back. Becoming not ready shows Ready, which sends 1,
			// and restores Back.
			if (this.myReady && this.statusText2.compareTo("Ready") == 0) {
				this.statusText2 = "Not Ready";
				this.leftOption = new ActionEntry(this.statusText2, new ReadyAction3(this));
				this.rightOption = null;
			} else if (!this.myReady && this.statusText2.compareTo("Not Ready") == 0) {
				this.statusText2 = "Ready";
				this.leftOption = new ActionEntry(this.statusText2, new NotReadyAction2(this));
				this.rightOption = new ActionEntry("Back", new ConfirmBackAction(this));
			}

			if (this.myReady && this.centerOption != null) {
				this.centerOption = null;
			}

			// A player who is not ready and has no opponent gets a Find key; it is removed once an
			// opponent is seated.
			if (!this.myReady) {
				if (this.centerOption == null && this.opponentAvatar == null) {
					this.centerOption = new ActionEntry("Find", new FindMatchRetryAction(this));
				} else if (this.centerOption != null && this.opponentAvatar != null) {
					this.centerOption = null;
				}
			}
		}

		// Outside play the view stays pinned to the top.
		if (!this.gameStarted) {
			this.targetY = 0;
		}

		ChatScreen2.updateParticles();
	}

	public final void onEnter() {
		// Range is 15 px per item plus one line, minus the height left under the top area.
		// Example: itemCount 4, layoutMode 80, height 320 and headerBottom 20 give 75 - (320-156)
		// = -89, clamped to 0.
		this.maxScrollY = 15 * (this.itemCount + 1) - (GameCanvas.screenHeight - (this.layoutMode + 45 + ScreenNavigator.headerBottom + 11));
		if (this.maxScrollY < 0) {
			this.maxScrollY = 0;
		}

		this.scrollY = 0;
		this.targetY = 0;
	}

	public final void onPaintExtra(Graphics paintGraphics) {
		// Undoes any current translation, then shifts by the negated scroll, so later drawing
		// moves with scrollX and scrollY.
		paintGraphics.translate(-paintGraphics.getTranslateX(), -paintGraphics.getTranslateY());
		paintGraphics.translate(-this.scrollX, -this.scrollY);
	}

	public final void handlePointer(int touchX, int touchY) {
		super.handlePointer(touchX, touchY);
	}

	public final void sendMessage(String message) {
		if (!message.trim().equals("")) {
			ServerRequests.sendChatMessage(message);
		}
	}

	public final void showHint(int speakerSeat, String message) {
		SpeechBubble speechBubble = new SpeechBubble();
		speechBubble.setText(message);
		// The local player's bubble goes over the left avatar as slot 0; any other speaker's goes
		// over the right avatar as slot 1.
		if (speakerSeat == LoginScreen.playerId) {
			speechBubble.place(100, 0, this.centerX - 42, 14);
		} else {
			speechBubble.place(100, 1, this.centerX + 42, 14);
		}

	}
}
