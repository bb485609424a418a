/*
 * Runs the two-player board screen in three stages: a lobby where each side toggles ready, a match
 * on a 6 by 5 grid of 34 px cells, and a result panel. Server events move it between stages
 * through startMatch, joinOpponent, onReadyChanged, startRound, onMove and onResult, which set the
 * slots, turn, scores, revealed picks and soft keys. handleInput runs every frame: it eases the
 * scroll toward the cursor or the last revealed cell and ticks the turn countdown. paint then
 * draws either the grid or the lobby from those same fields. The occupied grid is static, so every
 * instance shares it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;
import main.ScreenNavigator;

public final class BattleScreen2 extends ChatScreen2 implements Interactive {
   /**
    * 80, or 40 on screens under 240 px high; sets the y band where the win particles and letter
    * particles start.
    */
   private int panelHeight5;
   private int panelRectWidth;
   private int panelRectHeight;
   /**
    * -1 while no opponent has joined; joinOpponent sets it to 0, and only the test against -1 is
    * used to decide whether the opponent is drawn.
    */
   private int opponentSlot;
   /**
    * Indexed by slot, 0 or 1, like readyFlags.
    */
   private int[] scores = new int[2];
   private int localSlot;
   private int remoteSlot;
   /**
    * Slot whose move it is; when it equals localSlot the cursor frame and the Select key appear.
    */
   private int turnSlot;
   /**
    * Per slot: 1 draws an OK marker in the lobby; -1 from onReadyChanged means that player left.
    */
   private int[] readyFlags = new int[2];
   /**
    * Cell index row * 6 + col, 0 to 29, sent as one byte by the Select actions.
    */
   int cursorIndex;
   /**
    * [side][0] is a cell index, or -1 for nothing shown; [side][1] is a letter index, or a
    * negative picture number.
    */
   private int[][] selections = new int[2][2];
   /**
    * 0 before an opponent joins, 1 after; refreshSoftKeys uses it to pick the soft key.
    */
   int phase;
   private int animTick;
   /**
    * Seconds left in the turn, reset to countdownStart; drawn only while it is not negative.
    */
   private long countdown;
   private long countdownStart;
   private long nowMillis;
   /**
    * 0 means the next in-match frame restarts the one-second timing base.
    */
   private long lastTickMillis;
   /**
    * Frames left to show revealed picks; at 1 both are hidden.
    */
   private long flashTimer = 0L;
   private String opponentName;
   private boolean smallScreen;
   /**
    * True from onResult until OkAction; drives the win particles and animTick.
    */
   boolean finished;
   public boolean inMatch;
   public Image wordBar;
   private SpriteAnimation opponentPet;
   public Character opponentCard;
   /**
    * Static, so shared by all instances; 1 marks a cell drawn with frame 2, indexed [cell /
    * 6][cell % 6].
    */
   private static byte[][] occupied = new byte[5][6];
   private static byte[][] cellOwners = new byte[5][6];
   private int offsetX;
   private int offsetY;
   private String localShortName;
   private String opponentShortName;

   public BattleScreen2() {
      // Smaller particle band on screens under 240 px; smallScreen records the same test.
      this.panelHeight5 = 80;
      if (GameCanvas.screenHeight < 240) {
         this.panelHeight5 = 40;
         this.smallScreen = true;
      }

      int width = GameCanvas.screenWidth;
      // Screen width less 4, capped at 181: a 176 px screen gives 172 and a 240 px screen gives
      // 181.
      this.panelRectWidth = GameCanvas.screenWidth - 4;
      if (this.panelRectWidth > 181) {
         this.panelRectWidth = 181;
      }

      width = GameCanvas.screenWidth;
      if (this.smallScreen) {
         width = GameCanvas.screenWidth;
      }

      this.opponentPet = new SpriteAnimation((byte)-1);
      // center the 6x5 grid of 34px cells on screen
      this.offsetX = GameCanvas.screenWidth - 170 - 34 >> 1;
      // As with offsetX, subtraction binds before >>, so offsetX is (width - 204) / 2, which is 18
      // on a 240 px screen; here a 320 px screen gives 58 + 22 = 80.
      this.offsetY = (GameCanvas.screenHeight - 204 >> 1) + 22;

      // Clears the shared static grids, so any other instance sees an empty board too.
      for(int row = 0; row < occupied.length; ++row) {
         for(int col = 0; col < occupied[0].length; ++col) {
            occupied[row][col] = 0;
            cellOwners[row][col] = -1;
         }
      }

      // Empty so paint can draw the names before startMatch and joinOpponent set them.
      this.opponentShortName = "";
      this.localShortName = "";
   }

   public final void startMatch(int slot, int seconds) {
      // Parks the local sprite at 100,100, which handleInput reads as cursor cell 2 + 2 * 6 = 14.
      MapScreen.currentSprite.placeAt(100, 100);
      this.panelRectHeight = 147;
      // Null labels make the lobby panel show the title and names instead of a result.
      BingoScreen.currentLabels = null;
      this.countdownStart = (long)seconds;
      this.localSlot = slot;
      this.opponentSlot = -1;
      this.readyFlags = new int[2];
      this.inMatch = false;
      // Ready runs activateMenuItem, which sends the toggle; phase 0 then puts Option on the left
      // key.
      this.centerOption = new ActionEntry("Ready", new ToggleReadyAction2(this));
      this.finished = false;
      this.phase = 0;
      this.refreshSoftKeys();
      ChatScreen2.findGroup(LoginScreen.iconId);
      MapScreen.currentSprite.state = 0;
      MapScreen.currentSprite.facing = 0;
      // Takes the first 3 characters, so savedCredentials must be at least 3 long or substring
      // throws.
      this.localShortName = LoginScreen.savedCredentials.substring(0, 3);
      this.localShortName = TextRenderer.formatName(this.localShortName);
   }

   /**
    * Stores one slot's ready state; slot must be 0 or 1. State -1 from the local slot sends the
    * last room index. From the other slot, -1 drops the opponent and returns to the lobby with
    * phase 0.
    */
   public final void onReadyChanged(int slot, int state) {
      this.readyFlags[slot] = state;
      if (this.localSlot == slot) {
         if (state == -1) {
            ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
         }
      } else if (state == -1) {
         this.opponentSlot = -1;
         this.inMatch = false;
         this.phase = 0;
         this.refreshSoftKeys();
      }

   }

   /**
    * Records the opponent in remoteSlot and marks it present by setting opponentSlot to 0, any
    * value but -1. Phase 1 adds Back on the right key. name must have 3 or more characters for
    * substring.
    */
   public final void joinOpponent(int slot, String name, int extra, int readyState, Character card) {
      this.remoteSlot = slot;
      this.opponentName = name;
      this.opponentSlot = 0;
      this.readyFlags[this.remoteSlot] = readyState;
      this.phase = 1;
      this.refreshSoftKeys();
      ChatScreen2.findGroup(this.opponentSlot);
      this.opponentCard = card;
      this.opponentCard.state = 0;
      this.opponentCard.placeAt(110, 100);
      this.opponentCard.facing = Character.facingRight;
      this.opponentShortName = name.substring(0, 3);
      this.opponentShortName = TextRenderer.formatName(this.opponentShortName);
   }

   /**
    * Resets per-round state and gives only the player whose slot equals firstTurn the Select key.
    * letterCount sizes a blank word bar (letterCount + 1) * 14 px wide, for example 84 px for 5.
    * lastTickMillis 0 restarts the timer base on the next frame.
    */
   public final void startRound(int firstTurn, int letterCount) {
      // Cell -1 hides both revealed picks.
      this.selections[0][0] = -1;
      this.selections[1][0] = -1;
      this.cursorIndex = 0;
      this.wordBar = this.createLabelImage(0, letterCount, (String)null);
      this.inMatch = true;
      this.scores = new int[2];
      this.scores[0] = 0;
      this.scores[1] = 0;
      this.turnSlot = firstTurn;
      if (this.turnSlot == this.localSlot) {
         this.centerOption = new ActionEntry("Select", new SelectCellAction(this));
      } else {
         this.centerOption = null;
      }

      this.countdown = this.countdownStart;
      this.lastTickMillis = 0L;
      this.phase = 1;
      this.refreshSoftKeys();

      for(int row = 0; row < occupied.length; ++row) {
         for(int col = 0; col < occupied[0].length; ++col) {
            occupied[row][col] = 0;
            cellOwners[row][col] = -1;
         }
      }

   }

   /**
    * Shows one revealed pick. side 0 fills selections[0]; any other side fills selections[1] and
    * restarts the flash and the timer, and a change of turn does the same. The score goes to the
    * slot whose turn it now is, so turn must be 0 or 1.
    */
   public final void onMove(int turn, int side, int cell, int value, int score) {
      if (side != 0) {
         this.selections[1][0] = cell;
         this.selections[1][1] = value;
         this.flashTimer = 20L;
         this.countdown = this.countdownStart;
         this.lastTickMillis = 0L;
      } else {
         this.selections[0][0] = cell;
         this.selections[0][1] = value;
      }

      if (turn != this.turnSlot) {
         this.flashTimer = 20L;
         this.countdown = this.countdownStart;
         this.lastTickMillis = 0L;
      }

      this.turnSlot = turn;
      this.scores[this.turnSlot] = score;
      if (this.turnSlot == this.localSlot) {
         this.leftOption = new ActionEntry("Answer", new ResumeBattleAction(this));
         this.centerOption = new ActionEntry("Select", new SubmitSelectionAction(this));
      } else {
         // On the other player's turn, an open answer dialog is closed through its close handler
         // before the keys are cleared.
         if (DialogController.getInstance().visible) {
            DialogController.getInstance().closeEntry.handler.execute();
         }

         this.leftOption = null;
         this.centerOption = null;
      }

   }

   /**
    * results is indexed by slot. Setting finished switches on the particle effect in handleInput
    * until OkAction clears it.
    */
   public final void onResult(byte[] results) {
      MapScreen.currentSprite.facing = 0;
      if (this.opponentCard != null) {
         this.opponentCard.facing = Character.facingRight;
      }

      // Each byte is one slot's final score, so results needs at least two entries.
      this.scores[this.remoteSlot] = results[this.remoteSlot];
      this.scores[this.localSlot] = results[this.localSlot];
      this.inMatch = false;
      this.leftOption = null;
      this.readyFlags[0] = 0;
      this.readyFlags[1] = 0;
      this.leftOption = null;
      this.finished = true;
      this.centerOption = new ActionEntry("Ok", new OkAction(this));
      this.countdown = 0L;
   }

   public final void paint(Graphics graphics) {
      ChatScreen2.resetClip(graphics);
      SplashScreen.tileBackground(graphics);
      if (this.inMatch) {
         // Grid, picks and sprites are drawn in scrolled board coordinates.
         graphics.translate(-this.scrollX, -this.scrollY);

         for(int row = 0; row < 5; ++row) {
            for(int col = 0; col < 6; ++col) {
               // Cursor frame 1 appears only on the local turn; cell 14 is row 2, col 2, drawn at
               // x = y = 1 + 2 * 34 = 69.
               if (this.turnSlot == this.localSlot && row == this.cursorIndex / 6 && col == this.cursorIndex % 6) {
                  GameUtil.smallBoxSprite.drawFrame(1, 1 + col * 34, 1 + row * 34, 0, graphics);
               } else {
                  GameUtil.smallBoxSprite.drawFrame(0, 1 + col * 34, 1 + row * 34, 0, graphics);
               }

               // Occupied cells get frame 2 drawn over the base frame.
               if (occupied[row][col] == (byte)1) {
                  GameUtil.smallBoxSprite.drawFrame(2, 1 + col * 34, 1 + row * 34, 0, graphics);
               }
            }
         }

         int picIndex;
         // a non-negative value is a letter, a negative one a picture
         if (this.selections[0][0] >= 0) {
            if (this.selections[0][1] >= 0) {
               TextRenderer.TitleFont.draw(graphics, WordBankScreen.LETTERS[this.selections[0][1]], 17 + this.selections[0][0] % 6 * 34, 4 + this.selections[0][0] / 6 * 34, 2);
            } else {
               // Picture values start at -1: value -3 draws picSprite frame 2.
               picIndex = ChatScreen2.absValue(this.selections[0][1]) - 1;
               GameUtil.picSprite.drawFrame(picIndex, 2 + this.selections[0][0] % 6 * 34, 2 + this.selections[0][0] / 6 * 34, 0, graphics);
            }
         }

         if (this.selections[1][0] >= 0) {
            if (this.selections[1][1] >= 0) {
               TextRenderer.TitleFont.draw(graphics, WordBankScreen.LETTERS[this.selections[1][1]], 17 + this.selections[1][0] % 6 * 34, 4 + this.selections[1][0] / 6 * 34, 2);
            } else {
               picIndex = ChatScreen2.absValue(this.selections[1][1]) - 1;
               GameUtil.picSprite.drawFrame(picIndex, 2 + this.selections[1][0] % 6 * 34, 2 + this.selections[1][0] / 6 * 34, 0, graphics);
            }
         }

         MapScreen.currentSprite.paint(graphics);
         if (this.opponentSlot != -1) {
            this.opponentCard.paint(graphics);
         }
      }

      ChatScreen2.resetClip(graphics);
      this.drawBackgroundTiles(graphics);
      // Panel anchor is half of (height - 70): a 320 px screen gives baseY 125, with the panel top
      // at 95.
      int baseY = (GameCanvas.screenHeight - 70 >> 1) + 0;
      if (!this.inMatch) {
         graphics.setColor(16777215);
         graphics.fillRoundRect(GameCanvas.screenWidth / 2 - this.panelRectWidth / 2, baseY - 30, this.panelRectWidth, this.panelRectHeight, 4, 4);
         graphics.setColor(6553724);
         // Inset 2 px inside the white rect, leaving a 2 px border.
         graphics.fillRoundRect(GameCanvas.screenWidth / 2 - this.panelRectWidth / 2 + 2, baseY - 28, this.panelRectWidth - 4, this.panelRectHeight - 4, 4, 4);
         baseY += 5;
         // Non-null labels mean a result is showing: title, jittering message, then both scores.
         if (BingoScreen.currentLabels != null) {
            TextRenderer.BodyFont.draw(graphics, BingoScreen.currentLabels, GameCanvas.screenWidth / 2, baseY, 2);
            baseY += 17;
            // animTick % 4 shifts the message 0 to 3 px right; animTick advances only while
            // finished, so the text is still otherwise.
            TextRenderer.LabelFont.draw(graphics, BingoScreen.currentMessage2, GameCanvas.screenWidth / 2 + 1 + this.animTick % 4, baseY + 1, 2);
            TextRenderer.BodyFont.draw(graphics, BingoScreen.currentMessage2, GameCanvas.screenWidth / 2 + this.animTick % 4, baseY, 2);
            baseY += 20;
            TextRenderer.BodyFont.draw(graphics, new StringBuffer(String.valueOf(LoginScreen.savedCredentials)).append(": ").append(this.scores[this.localSlot]).toString(), GameCanvas.screenWidth / 2, baseY, 2);
            baseY += 15;
            TextRenderer.BodyFont.draw(graphics, new StringBuffer(String.valueOf(this.opponentName)).append(": ").append(this.scores[this.remoteSlot]).toString(), GameCanvas.screenWidth / 2, baseY, 2);
         } else {
            TextRenderer.BodyFont.draw(graphics, "Green Bamboo", GameCanvas.screenWidth / 2, baseY, 2);
            baseY += 20;
            TextRenderer.BodyFont.draw(graphics, LoginScreen.savedCredentials, GameCanvas.screenWidth / 2 - 20, baseY, 2);
            baseY += 15;
            TextRenderer.BodyFont.draw(graphics, "VS", GameCanvas.screenWidth / 2, baseY, 2);
            baseY += 15;
            if (this.opponentSlot != -1) {
               TextRenderer.BodyFont.draw(graphics, this.opponentName, GameCanvas.screenWidth / 2 + 20, baseY, 2);
            }
         }
      }

      if (this.inMatch) {
         TextRenderer.LabelFont.draw(graphics, this.localShortName, 2, 2, 0);
         if (this.opponentSlot != -1) {
            TextRenderer.LabelFont.draw(graphics, this.opponentShortName, GameCanvas.screenWidth - 2, 2, 1);
         }

         TextRenderer.scoreFont.draw(graphics, (new StringBuffer()).append(this.scores[this.localSlot]).toString(), 35, 3, 2);
         TextRenderer.scoreFont.draw(graphics, (new StringBuffer()).append(this.scores[this.remoteSlot]).toString(), screenWidth - 35, 3, 2);
         // Shown on the side of the player to move, and hidden once it falls below zero.
         if (this.countdown >= 0L) {
            if (this.turnSlot == this.localSlot) {
               TextRenderer.scoreFont.draw(graphics, (new StringBuffer()).append(this.countdown).toString(), 2, 20, 0);
            } else {
               TextRenderer.scoreFont.draw(graphics, (new StringBuffer()).append(this.countdown).toString(), GameCanvas.screenWidth - 2, 20, 1);
            }
         }

         graphics.drawImage(this.wordBar, GameCanvas.screenWidth / 2 - this.wordBar.getWidth() / 2, 3, 0);
      } else {
         graphics.drawImage(GameUtil.vsImage, centerX, 32, 17);
         MapScreen.currentSprite.renderAt(graphics, centerX - 42, 55);
         LoginScreen.animation.draw(graphics);
         if (this.opponentSlot != -1) {
            this.opponentCard.renderAt(graphics, centerX + 42, 55);
         }

         // OK marks a ready player; the opponent's marker appears only once an opponent has
         // joined.
         if (this.readyFlags[this.localSlot] == 1) {
            TextRenderer.TitleFont.draw(graphics, "OK", centerX - 57, 35, 1);
         }

         if (this.opponentSlot != -1 && this.readyFlags[this.remoteSlot] == 1) {
            TextRenderer.TitleFont.draw(graphics, "OK", centerX + 57, 35, 0);
         }
      }

      // Drops all translation so the menu, soft keys, dialog and mail badge use screen
      // coordinates.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, screenWidth, screenHeight);
      if (ChatScreen2.menuOpen) {
         this.drawMenu(graphics);
      }

      if (DialogController.getInstance().visible) {
         ChatScreen2.drawSoftkeys(graphics, DialogController.getInstance().closeEntry, DialogController.getInstance().sendEntry, DialogController.getInstance().clearEntry);
      } else {
         this.drawContent(graphics);
      }

      DialogController.getInstance().paint(graphics);
      if (MailBoxScreen.mailCount > 0) {
         UiSprites.drawSprite(graphics, 20, GameCanvas.screenWidth - 45 + this.scrollX, 5, 0);
         TextRenderer.BodyFont.draw(graphics, (new StringBuffer()).append(MailBoxScreen.mailCount).toString(), GameCanvas.screenWidth - 15 + this.scrollX, 8, 2);
      }

      // Particles are drawn last, above everything else.
      ChatScreen2.drawParticles(graphics);
   }

   public final void onEnter() {
   }

   /**
    * Resets the translation to the origin, then applies the board scroll so extra drawing lines up
    * with the grid.
    */
   public final void onPaintExtra(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.translate(-this.scrollX, -this.scrollY);
   }

   public final void handleInput(boolean[] keysPressed, boolean[] keysHeld, int[] keyCodes) {
      MapScreen.currentSprite.update();
      if (this.opponentCard != null) {
         this.opponentCard.update();
      }

      LoginScreen.animation.update();
      this.opponentPet.update();
      int spriteX = MapScreen.currentSprite.posX;
      int spriteY = MapScreen.currentSprite.posY;
      BattleScreen2 self = this;
      // Default targets put the grid origin at its centered offset; the in-match and lobby
      // branches below override targetY.
      this.targetX = -this.offsetX;
      self.targetY = -self.offsetY;
      ChatScreen2 screen = this;
      // ease the scroll position toward its target in 1/16 steps
      if (this.scrollY != screen.targetY) {
         // Each frame adds (target - scroll) * 4 sixteenths. With target -18, scroll 0 and no
         // carry, velFracY is -72, scroll moves by -72 >> 4 = -5, and -72 & 15 = 8 carries to the
         // next frame.
         screen.accelY = screen.targetY - screen.scrollY << 2;
         screen.velFracY += screen.accelY;
         screen.scrollY += screen.velFracY >> 4;
         screen.velFracY &= 15;
      }

      if (screen.scrollX != screen.targetX) {
         screen.accelX = screen.targetX - screen.scrollX << 2;
         screen.velFracX += screen.accelX;
         screen.scrollX += screen.velFracX >> 4;
         screen.velFracX &= 15;
      }

      // snap back when close to the scroll bounds
      if (Math.abs(screen.targetY - screen.scrollY) < 15 && screen.scrollY < 0) {
         screen.targetY = 0;
      }

      if (Math.abs(screen.targetY - screen.scrollY) < 10 && screen.scrollY > screen.maxScrollY) {
         screen.targetY = screen.maxScrollY;
      }

      if (Math.abs(screen.targetX - screen.scrollX) < 15 && screen.scrollX < 0) {
         screen.targetX = 0;
      }

      if (Math.abs(screen.targetX - screen.scrollX) < 10 && screen.scrollX > 0) {
         screen.targetX = 0;
      }

      if (this.inMatch) {
         if (this.turnSlot == this.localSlot) {
            // The cursor follows the local sprite: position 100,100 gives 100 / 34 + 100 / 34 * 6
            // = 14.
            this.cursorIndex = MapScreen.currentSprite.posX / 34 + MapScreen.currentSprite.posY / 34 * 6;
            // Rebuilt every frame, so during the local turn any other left key is replaced.
            this.leftOption = new ActionEntry("Answer", new ResumeAnswerAction(this));
            if (this.flashTimer <= 0L) {
               // Centers the cursor row in the panel: row 2 with panelRectHeight 147 gives 56 - 73
               // + 14 = -3.
               this.targetY = this.cursorIndex / 6 * 28 - this.panelRectHeight / 2 + 14;
            } else if (this.selections[1][0] != -1) {
               this.targetY = this.selections[1][0] / 6 * 28 - this.panelRectHeight / 2 + 14;
            }
         } else if (this.selections[1][0] != -1) {
            this.targetY = this.selections[1][0] / 6 * 28 - this.panelRectHeight / 2 + 14;
         } else if (this.selections[0][0] != -1) {
            this.targetY = this.selections[0][0] / 6 * 28 - this.panelRectHeight / 2 + 14;
         }

         // 0 is the reset marker set by startRound and onMove.
         if (this.lastTickMillis == 0L) {
            this.lastTickMillis = System.currentTimeMillis();
         }

         // count the turn timer down once per elapsed second
         this.nowMillis = System.currentTimeMillis();
         if (this.nowMillis - this.lastTickMillis >= 1000L) {
            // Keeps the leftover milliseconds: with last 5000 and now 7300, last moves to 7000 and
            // the countdown drops by one, never more than one per frame.
            this.lastTickMillis = this.nowMillis - (this.nowMillis - this.lastTickMillis) % 1000L;
            --this.countdown;
         }
      }

      if (this.flashTimer > 0L) {
         --this.flashTimer;
         // Counting down from 20, this point is reached after 19 frames, and both revealed picks
         // are hidden.
         if (this.flashTimer == 1L) {
            this.selections[0][0] = -1;
            this.selections[1][0] = -1;
         }
      }

      if (this.finished) {
         // Spawns at random only while fewer than 40 particles are live.
         if (VectorRegistry.particles.size() < 40 && ChatScreen2.randomRange(0, 40) == 0) {
            Particle particle;
            (particle = new Particle(4, ChatScreen2.randomRange(10, GameCanvas.screenWidth - 20), GameCanvas.screenHeight - ScreenNavigator.headerBottom - 4)).moveTowards(this.panelHeight5 + this.scrollY + ChatScreen2.randomRange(-this.panelHeight5 / 2, this.panelHeight5 / 2), ChatScreen2.randomRange(10, GameCanvas.screenWidth - 20));
            VectorRegistry.particles.addElement(particle);
         }

         ++this.animTick;
      }

      // Lobby and result screens keep the panel scrolled to the top.
      if (!this.inMatch) {
         this.targetY = 0;
      }

      // The base class handles keys after the scroll targets are set.
      super.handleInput(keysPressed, keysHeld, keyCodes);
      ChatScreen2.updateParticles();
   }

   /**
    * Mode 0 builds a blank bar of index boxes, 14 px apart. Any other mode copies wordBar and
    * writes text into box index, so wordBar must already exist. The caller stores the result.
    */
   public final Image createLabelImage(int mode, int index, String text) {
      int width;
      if (mode == 0) {
         // (index + 1) * 14: 5 boxes give 84 px.
         width = (index + 1) * 14;
      } else {
         width = this.wordBar.getWidth();
      }

      Image image;
      Graphics graphics = (image = Image.createImage(width, 17)).getGraphics();
      int box;
      if (mode == 0) {
         // empty bar with one blank box per letter
         graphics.setColor(1090263);
         graphics.fillRect(0, 0, width - 1, 16);
         graphics.setColor(16777215);
         graphics.drawRect(0, 0, width, 17);

         for(box = 0; box < index; ++box) {
            graphics.setColor(16777215);
            // Box n starts at x = 7 + 14n; with 5 boxes the last spans 63 to 75.
            graphics.fillRect(7 + box * 14, 2, 12, 12);
            graphics.setColor(8205710);
            graphics.drawRect(7 + box * 14, 2, 12, 12);
         }

         return image;
      } else {
         // copy the current bar and write the text into the given box
         graphics.drawImage(this.wordBar, 0, 0, 0);
         // Text is centered on x = 14n + 14 for box n.
         TextRenderer.LabelFont.draw(graphics, text, index * 14 + 14 - TextRenderer.LabelFont.stringWidth(text) / 2, 2, 0);
         Particle particle;
         (particle = new Particle(0, GameCanvas.screenWidth / 2 - this.wordBar.getWidth() / 2 + index * 14 + 13, this.panelHeight5 + 11)).setTarget(this.panelHeight5 + 11, GameCanvas.screenWidth / 2 - this.wordBar.getWidth() / 2 + index * 14 + 13);
         VectorRegistry.particles.addElement(particle);
         return image;
      }
   }

   /**
    * Marks two cells in the shared static grid by index, with row = index / 6 and col = index % 6,
    * so cell 14 is row 2, col 2; both indices must be 0 to 29. Cells already marked are left
    * unchanged.
    */
   public static void markCell(int first, int second) {
      if (occupied[first / 6][first % 6] == 0) {
         occupied[first / 6][first % 6] = 1;
      }

      if (occupied[second / 6][second % 6] == 0) {
         occupied[second / 6][second % 6] = 1;
      }

   }

   /**
    * Asks the server to toggle the local ready state: sends 0 when the flag is 1, else 1.
    * readyFlags itself changes only when the answer arrives through onReadyChanged. Going ready
    * removes the left key; going un-ready restores the current phase's key.
    */
   public final void activateMenuItem() {
      if (this.readyFlags[this.localSlot] == 1) {
         ServerRequests.sendLevelChoice(0);
         this.centerOption = new ActionEntry("Ready", new ReadyToggleAction(this));
         if (this.opponentSlot == -1) {
            this.phase = 0;
            this.refreshSoftKeys();
         } else {
            this.phase = 1;
            this.refreshSoftKeys();
         }
      } else {
         ServerRequests.sendLevelChoice(1);
         this.centerOption = new ActionEntry("Not Ready", new UnreadyToggleAction(this));
         this.leftOption = null;
      }

   }

   /**
    * Phase 0 sets Option on the left and phase 1 sets Back on the right; any other phase changes
    * nothing, and neither branch clears the other key.
    */
   public final void refreshSoftKeys() {
      if (this.phase == 0) {
         this.leftOption = new ActionEntry("Option", new MenuAction(this));
      } else if (this.phase == 1) {
         this.rightOption = new ActionEntry("Back", new ConfirmLeaveAction2(this));
      }

   }

   /**
    * Blank or whitespace-only text is not sent; text must not be null.
    */
   public final void sendMessage(String text) {
      if (!text.trim().equals("")) {
         ServerRequests.sendStringCommand(text);
      }
   }

   /**
    * While the dialog shows, softkey zones 10, 11 and 9 run its close, clear and send entries; the
    * pointer always goes on to the base class.
    */
   public final void handlePointer(int pointerX, int pointerY) {
      if (DialogController.getInstance().visible) {
         if (ThemeDraw.getZoneId(pointerX, pointerY) == 10) {
            if (DialogController.getInstance().visible) {
               DialogController.getInstance().closeEntry.handler.execute();
            } else if (this.leftOption != null && this.leftOption.handler != null) {
               this.leftOption.handler.execute();
            }
         } else if (ThemeDraw.getZoneId(pointerX, pointerY) == 11) {
            if (DialogController.getInstance().visible) {
               DialogController.getInstance().clearEntry.handler.execute();
            } else if (this.rightOption != null && this.rightOption.handler != null) {
               this.rightOption.handler.execute();
            }
         } else if (ThemeDraw.getZoneId(pointerX, pointerY) == 9) {
            if (DialogController.getInstance().visible) {
               DialogController.getInstance().sendEntry.handler.execute();
            } else if (this.centerOption != null && this.centerOption.handler != null) {
               this.centerOption.handler.execute();
            } else if (this.leftOption != null && this.leftOption.handler != null) {
               this.leftOption.handler.execute();
            }
         }
      }

      super.handlePointer(pointerX, pointerY);
   }

   /**
    * While the dialog shows, pressed keys 16, 17 and 18 run send, close and clear; each flag is
    * reset so one press fires once.
    */
   public final void onUpdate() {
      DialogController.getInstance().update();
      if (DialogController.getInstance().visible) {
         if (GameCanvas.pressedKeys[16]) {
            DialogController.getInstance().sendEntry.handler.execute();
            GameCanvas.pressedKeys[16] = false;
         }

         if (GameCanvas.pressedKeys[17]) {
            DialogController.getInstance().closeEntry.handler.execute();
            GameCanvas.pressedKeys[17] = false;
         }

         if (GameCanvas.pressedKeys[18]) {
            DialogController.getInstance().clearEntry.handler.execute();
            GameCanvas.pressedKeys[18] = false;
         }
      }

   }
}
