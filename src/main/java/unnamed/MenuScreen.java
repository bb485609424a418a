/*
 * Runs a timed multiple-choice screen: a wrapped title above boxed answers 40 px apart, a mascot
 * sprite that glides to the selected box, a countdown and one icon per death. Keys and taps change
 * the selection, and a second tap on the selected box or the Choose button sends the answer to the
 * server. Static fields carry score, deaths and flags between this screen and other classes.
 * gameOverPending is consumed in handleInput, where the third loss opens Game Over. showResult and
 * GameOverAction both clear the screen stack and show ChallengeResultScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class MenuScreen extends ChatScreen2 {
	private String[] titleLines;

	private String[] menuItems2;
	private int blinkTicks = 0;
	private int selectedIndex3;

	private long startMillis;
	public static long startTime;

	public static int score = 0;

	public static int deaths = 0;

	public static int stage = 0;

	/**
	 * Sent with each answer by activateMenuItem.
	 */
	public static int menuId = 0;

	/**
	 * Set to -1 after a non-final loss; handleInput resets it to 0 about 21 calls later.
	 */
	public static int pendingState;

	public static int mode;

	public static boolean isActive;

	/**
	 * Raised to report a loss; handleInput counts it and then clears it.
	 */
	public static boolean gameOverPending = false;

	/**
	 * Once true, startMillis stops updating, which freezes the countdown.
	 */
	public static boolean finished = false;

	public static MenuScreen instance;

	private int speedFactor = 1;

	/**
	 * Command stored by setCommand; handleInput clears it after 41 calls.
	 */
	private static byte pendingCommand = 0;

	private static int commandTicks = 0;
	
	public static void setCommand(byte command) {
		pendingCommand = command;
		commandTicks = 0;
	}

	private ImageData icon;

	private int panelWidth2;

	private int panelHeight2;

	private int panelX2;

	private int panelY2;

	private int titleHeight;

	private int mascotTargetY;

	private int mascotY;

	private int dragStart = 0;

	private boolean dragging = false;

	public MenuScreen(String title, String[] menuItems) {
		this.icon = findGroup(LoginScreen.iconId);
		// Sizes the animation to the icon's height, or passes -1 when there is no icon image.
		if (this.icon != null && this.icon.icon != null) {
			LoginScreen.animation.setBounds(this.targetPanelX 
					+ 24, GameCanvas.screenHeight - 46, this.icon.icon.getHeight());
		} else {
			LoginScreen.animation.setBounds(this.targetPanelX 
					+ 24, GameCanvas.screenHeight - 46, -1);
		}
		// Only an entry from another kind of screen starts the panel at halfPanelWidth and drops
		// any pending command; a MenuScreen replacing a MenuScreen keeps both.
		if(!(ScreenNavigator.currentScreen instanceof MenuScreen)) {
			this.panelX = halfPanelWidth;
			pendingCommand = 0;
			commandTicks = 0;
		}
		
		instance = this;
		System.currentTimeMillis();
		this.menuItems2 = menuItems;
		this.titleLines = TextRenderer.bodyFont.wrapText(title,
				screenWidth - 20);
		// Layout example: 3 title lines and 4 answers give a titleHeight of 57 and a panel height
		// of 120 + 30 + 57 = 207, centred at width 180.
		this.titleHeight = 14 * this.titleLines.length + 15;
		this.panelHeight2 = 30 * menuItems.length + 10 * (menuItems.length - 1) + this.titleHeight;
		this.panelWidth2 = 180;
		// Binary minus binds tighter than >>, so this is (screenWidth - panelWidth2) / 2.
		this.panelX2 = screenWidth - this.panelWidth2 >> 1;
		this.panelY2 = screenHeight - this.panelHeight2 >> 1;
		// The mascot starts at the bottom edge of the first answer box.
		this.mascotTargetY = this.panelY2 + this.titleHeight + 30;
		this.mascotY = this.mascotTargetY;
		this.rightOption = new ActionEntry("End", new MenuEndAction(this));
		this.centerOption = new ActionEntry("Choose", new ChooseAction(this));
		// A speedFactor of 2 halves the countdown rate.
		if (QuizScreen.lastSelected == 4) {
			this.speedFactor = 2;
		} else {
			this.speedFactor = 1;
		}

	}

	public final void paint(Graphics g) {
		SplashScreen.tileBackground(g);
		g.drawImage(GameUtil.bar1Image, 0, 0, 0);
		//每死亡一次在右上方画一个图标
		int x = screenWidth - 30;
		for (int i = 0; i < deaths; i++) {
			g.drawImage(GameUtil.wrongImage, x, 3, 0);
			x -= 30;
		}
		int menuY = this.titleHeight;
		for (int i = 0; i < this.menuItems2.length; i++) {
			if (i == this.selectedIndex3) {
				GameUtil.boxAnsSprite.drawFrame(1, this.panelX2, 
						this.panelY2 + menuY, 0, g);
			} else {
				GameUtil.boxAnsSprite.drawFrame(0, this.panelX2, 
						this.panelY2 + menuY, 0, g);
			}

			TextRenderer.labelFont.drawText(g, this.menuItems2[i], centerX, this.panelY2 + menuY + 8, 2);
			menuY += 40;
		}
		int titleY = this.panelY2;
		for (int l = 0; l < this.titleLines.length; ++l) {
			TextRenderer.bodyFont.drawText(g, this.titleLines[l], centerX,
					titleY, 2);
			titleY += 14;
		}

		
		MapScreen.currentSprite.renderAt(g, this.panelX2, this.mascotY);
		//倒计时90秒
		int secondsLeft = 90 - (int) (this.startMillis - startTime) / 500 / this.speedFactor / 2;
		TextRenderer.titleFont.drawText(g, new StringBuffer(String.valueOf(secondsLeft)).toString(),
				centerX, -2, 2);

		super.paint(g);
	}

	public final void handleInput(boolean[] keys, boolean[] keyFlags, int[] values) {
		LoginScreen.animation.update();
		MapScreen.currentSprite.advanceFrame();
		if (this.mascotY != this.mascotTargetY) {
			// Snaps once within 3 px; otherwise it steps by the negated 3 × GameUtil.sin of the
			// angle, shifted right 10 bits.
			if (GameUtil.distance(0, this.mascotY, 0,
					this.mascotTargetY) < 3) {
				this.mascotY = this.mascotTargetY;
			} else {
				int step = -(
						3 * GameUtil.sin(
								GameUtil.atan2Degrees(0, this.mascotY - this.mascotTargetY)
						)
					) >> 10;
				this.mascotY += step;
			}
		}

		if (!menuOpen && !modalOpen) {
			if (GameCanvas.pointerDown) {
				// The first frame of a drag records the scroll position it starts from.
				if (!dragging) {
					this.dragStart = this.scrollY;
					dragging = true;
				}

				// Dragging up scrolls down, and up to 30 px of overscroll is allowed at each end.
				this.targetY = this.dragStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);
				if (this.targetY < -30) {
					this.targetY = -30;
				}

				if (this.targetY > this.maxScrollY + 30) {
					this.targetY = this.maxScrollY + 30;
				}
			}
			if (GameCanvas.pointerUp) {
				this.dragging = false;
				//如果没有拖动
				if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
					// Hit-tests each 30 px box: tapping another box selects it and moves the
					// mascot there, and tapping the already selected box sends it.
					int menuY2 = this.titleHeight;
					for (int j = 0; j < this.menuItems2.length; ++j) {
						if (GameCanvas.pointerX > 0 && GameCanvas.pointerX < screenWidth
								&& GameCanvas.pointerY > this.panelY2 + menuY2 && GameCanvas.pointerY < this.panelY2 + menuY2 + 30) {
							if (j != this.selectedIndex3) {
								this.selectedIndex3 = j;
								this.mascotTargetY = this.panelY2 + menuY2 + 30;
							} else {
								this.activateMenuItem();
							}
						}
						menuY2 += 40;
					}
				}
			}
			// Clearing the key flag limits each press to one step; the mascot target uses the same
			// 40 px pitch as the boxes.
			if (keys[13]) {
				GameCanvas.pressedKeys[13] = false;
				++this.selectedIndex3;
				if (this.selectedIndex3 >= this.menuItems2.length) {
					this.selectedIndex3 = 0;
				}

				this.mascotTargetY = this.panelY2 + this.titleHeight + 40 * this.selectedIndex3 + 30;
				this.updateScroll();
			} else if (keys[12]) {
				GameCanvas.pressedKeys[12] = false;
				--this.selectedIndex3;
				if (this.selectedIndex3 < 0) {
					this.selectedIndex3 = this.menuItems2.length - 1;
				}

				this.mascotTargetY = this.panelY2 + this.titleHeight + 40 * this.selectedIndex3 + 30;
				this.updateScroll();
			}
			
		}

		super.handleInput(keys, keyFlags, values);
		updateTimeout();
		// startMillis tracks the current time while playing; startTime is the countdown origin.
		if (!finished) {
			this.startMillis = System.currentTimeMillis();
		}

		// -1 runs a 21-call timer back to 0.
		if (pendingState == -1) {
			++this.blinkTicks;
			if (this.blinkTicks > 20) {
				this.blinkTicks = 0;
				pendingState = 0;
			}
		}

		if (gameOverPending) {
			//已死亡2次及以上时，本次结束游戏
			if (deaths >= 2) {
				modalOpen = false;
				++deaths;
				showWithAction("Game Over", new ActionEntry("End", new GameOverAction(this)));
				finished = true;
			} else {
				pendingState = -1;
				++deaths;
			}

			gameOverPending = false;
		}

		this.updateAnimation();
		// Clears the pending command after 41 calls.
		if (pendingCommand != 0) {
			++commandTicks;
			if (commandTicks > 40) {
				commandTicks = 0;
				pendingCommand = 0;
			}
		}
	}

	public final void activateMenuItem() {
		// Sends menuId with the 1-based answer number.
		ServerRequests.sendIntPair(menuId, this.selectedIndex3 + 1);
	}

	public static void endSession() {
		// Asks the server for a refresh and clears the pending action.
		ServerRequests.sendRefresh();
		AppSettings.pendingAction = 0;
	}

	public static void showResult() {
		// The result shows score alone, without the card bonus.
		modalOpen = false;
		ScreenNavigator.instance.clearScreens();
		ScreenNavigator.instance.showScreen(new ChallengeResultScreen(score), true, true);
		ServerRequests.sendReset((byte) 0);
	}
}
