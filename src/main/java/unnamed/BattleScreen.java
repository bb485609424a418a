/*
 * Runs a two-seat match on a 7×7 board of 34-pixel cells. Before play it paints a versus dialog
 * with ready marks, a Find option and Ready/Back entries; showBoard clears the cells and starts
 * turns, onMove applies each reported reveal and passes the turn, and applyResult ends play and
 * shows the scores. handleInput runs each frame: it eases the scroll toward the board, turns the
 * player sprite's position into selectedCell on this seat's turn, and counts down
 * remainingSeconds. Menu actions call back into activateMenuItem or send selectedCell to the
 * server. showBoard must run before applyResult and before any painting that reads scores, since
 * it creates that array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen
extends ChatScreen2
implements Interactive {

    private int frameCount;
    private String opponentName;
    /**
     * Seat whose turn it is; compared with playerIndex to decide who may select and on which side
     * the timer is drawn.
     */
    private int currentTurn;
    /**
     * Seconds left in the current turn: reset to timerStart by showBoard and onMove, decremented
     * by handleInput, and drawn only while not negative.
     */
    private int remainingSeconds;
    /**
     * Time of the last counted second; 0 makes the next handleInput frame restart counting from
     * the current time.
     */
    private long timerBase;
    private long nowMillis;
    /**
     * Board cell as row*7+column, so 0..48 on the board; sent to the server as a byte when
     * committed.
     */
    int selectedCell;
    private String leftLabel;
    private String rightLabel;
    /**
     * Negated and used as the scroll target, these center the 238-pixel (7×34) board on screen.
     */
    private int boardOffsetX;
    private int boardOffsetY;
    /**
     * Opponent's seat, set by attachOpponent; indexes readyFlags and scores.
     */
    private int sideIndex;
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Ready flag by seat: activateMenuItem checks for 1, the Find option for 0, and onResult can
     * store -1.
     */
    private int[] readyFlags = new int[2];
    private SpriteAnimation opponentPet;
    public boolean finished;
    private int playerIndex;
    private int flashTimer;
    /**
     * Seconds per turn, passed to start2 and copied into remainingSeconds at every turn.
     */
    private int timerStart;
    /**
     * Coordinate that move particles fly toward: this value for this seat's moves, screenWidth
     * minus it for the opponent's.
     */
    private int topOffset;
    /**
     * 80, or 40 when the screen is shorter than 240 pixels; used in particle targets and pointer
     * hit testing.
     */
    private int boardWidth;
    private Character opponent;
    public boolean boardReady = false;
    private boolean smallScreen;
    /**
     * Indexed [row][column], matching cellIndex / 7 and cellIndex % 7 in onMove.
     */
    private Cell[][] cells;

    /**
     * Scores by seat; null until showBoard creates it.
     */
    private int[] scores;


    /**
     * Replaces all 49 cells with fresh unrevealed ones holding count 0, so a new match shows no
     * marks from the last.
     */
    private void initCells() {
        for (int i = 0; i < 7; i++)
            for (int j = 0; j < 7; j++)
                this.cells[i][j] = new Cell(this);
    }

    /**
     * Example on a 240×320 screen: boardWidth 80, dialogWidth min(230, 160) = 160, topOffset (120
     * - 65) / 2 = 27.
     */
    public BattleScreen() {
        boardWidth = 80;
        if (main.GameCanvas.screenHeight < 240) {
            boardWidth = 40;
            smallScreen = true;
        }
        int screenWidth = main.GameCanvas.screenWidth;
        dialogWidth = main.GameCanvas.screenWidth - 10;

        if (this.dialogWidth > 160)dialogWidth = 160;

        topOffset = (screenWidth/2 - 65)/2;
        if (smallScreen) topOffset = screenWidth/4;

        opponentPet = new SpriteAnimation((byte) -1);
        
        this.cells = new Cell[7][7];
        initCells();
        // Subtraction binds before >>, so this is (width - 238) / 2 rounded down: 240 gives 1 and
        // 176 gives -31.
        boardOffsetX = screenWidth - 238 >> 1;
        boardOffsetY = main.GameCanvas.screenHeight - 238 >> 1;

        this.leftLabel = this.rightLabel = "";
    }

    /**
     * Resets for a new match, where seat is this player's seat. savedCredentials needs at least three
     * characters or substring throws.
     */
    public final void start2(int seat, int timerStart) {
        leftLabel = LoginScreen.savedCredentials.substring(0, 3);
        leftLabel = TextRenderer.abbreviate(leftLabel);
        // The player's sprite returns to (100, 100), idle and facing 0; handleInput later reads
        // this position for cell selection.
        MapScreen.currentSprite.placeAt(100, 100);
        MapScreen.currentSprite.state = 0;
        MapScreen.currentSprite.facing = 0;
        this.dialogHeight = 160;
        // Clearing the result labels makes paint show the pre-match versus text instead of final
        // scores.
        BingoScreen.currentLabels= null;
        this.timerStart = timerStart;
        this.playerIndex = seat;

        this.opponent = null;
        // A fresh array drops both seats' old flags, so neither seat shows OK until onResult or
        // attachOpponent sets one.
        this.readyFlags = new int[2];
        this.boardReady = false;
        // Ready toggles through activateMenuItem; Back opens the quit prompt.
        this.leftOption = new ActionEntry("Ready", new ToggleReadyAction(this));
        this.rightOption = new ActionEntry("Back", new BackPromptAction(this));

        this.centerOption= null;

        this.finished = false;
        ChatScreen2.findGroup(LoginScreen.iconId);
    }


    /**
     * Records ready flag n2 for seat n. For this seat a -1 only sends RoomListScreen.lastRoom to
     * the server; for the other seat -1 also drops the opponent and closes the board, so paint
     * falls back to the versus dialog and handleInput may offer Find again.
     */
    public final void onResult(int n, int n2) {
        readyFlags[n] = n2;
        if (this.playerIndex == n) {
            if (n2 == -1) {
                ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
            }
            return;
        }
        if (n2 == -1) {
            opponent = null;
            boardReady= false;
        }
    }


    /**
     * Binds character to seat n with ready flag n2, standing at (110, 100) facing right; its label
     * needs at least three characters for the substring. The pet sits at centerX + 42, the x where
     * the versus view draws this opponent.
     */
    public final void attachOpponent(int n, int n2, Character character) {
        opponentPet.setBounds(centerX+42, 37, -1);
        this.sideIndex = n;
        this.opponent = character;
        this.opponent.state = 0;
        this.opponent.placeAt(110, 100);
        this.opponent.facing = Character.facingRight;
        this.opponentName = character.label;

        this.readyFlags[this.sideIndex] = n2;

        
        this.rightLabel = this.opponentName.substring(0, 3);
        this.rightLabel = TextRenderer.abbreviate(this.rightLabel);
    }

    /**
     * startingPlayer is the seat that moves first; only that seat gets the Select entry.
     */
    public final void showBoard(int startingPlayer) {
        int offset;
        this.initCells();
        this.selectedCell = 0;

        // The 152×152 picture has two colored halves split by a white 2-pixel divider at x 75,
        // with 7×7 tiles spaced every 22 pixels.
        Image bgImage = Image.createImage(152, 152);
        Graphics g = bgImage.getGraphics();
        g.setColor(0x00FEB400);
        g.fillRect(0, 0, 76, 152);
        g.setColor(0x0000ACDC);
        g.fillRect(76, 0, 76, 152);
        g.setColor(-1);
        g.fillRect(75, 0, 2, 152);
        g.setColor(-1);
        for (int y = 0; y < 7; ++y) {
            for (int x = 0; x < 7; ++x) {
                // Column 3 uses tile variant 1 and columns 4 to 6 variant 2, so the source x is
                // 120, 140 or 160.
                offset= 0;
                if (x == 3)offset= 1;
                else if (x > 3)offset= 2;

                UiSprites.drawSpriteRegion(g, 30, 120 + offset * 20, 0, 20, 20, 0, x * 22, y * 22, 0);
            }
        }

        this.boardReady = true;
        // Zeroed scores for both seats; applyResult and paint index this array by seat.
        this.scores = new int[2];
        this.scores[0] = 0;
        this.scores[1] = 0;
        this.currentTurn = startingPlayer;
        if (this.currentTurn == this.playerIndex) {
            this.leftOption = new ActionEntry("Select", new CommitCellAltAction(this));
            // Both branches keep the emoticon tab in the center; only the turn holder gets Select.
            this.centerOption= vipEmoticonTab;
        } else {
            this.leftOption = null;
            this.centerOption= vipEmoticonTab;
        }
        // Back now opens the surrender prompt instead of the pre-match quit prompt.
        this.rightOption = new ActionEntry(Strings.getBack(), new SurrenderPromptAction(this));

        this.remainingSeconds = timerStart;
        // timerBase 0 makes handleInput start the one-second count on its next frame.
        timerBase = 0L;
    }

    /**
     * cellIndex is row*7+column, so 23 reveals row 3, column 2; -1 updates only the turn, score
     * and timer. A value above 8 launches a type-0 particle from the cell center, -1 a type-2
     * particle.
     */
    public final void onMove(int nextTurn, int cellIndex, int value, int score) {
        if (cellIndex != -1) {
            this.cells[cellIndex / 7][cellIndex % 7].revealed = true;
            this.cells[cellIndex / 7][cellIndex % 7].count = value;

            if (value > 8) {
                Particle p= new Particle(0, cellIndex % 7 * 34 + 16, cellIndex / 7 * 34 + 16);
                // currentTurn still names the seat that made this move, since it is replaced only
                // below, so the particle heads to that seat's side.
                if (this.currentTurn == this.playerIndex)
                    p.setTarget(this.boardWidth / 2 - 15 + this.scrollY, this.topOffset);
                else
                    p.setTarget(this.boardWidth / 2 - 15 + this.scrollY, main.GameCanvas.screenWidth- this.topOffset);
                VectorRegistry.particles.addElement(p);

            }else if(value==-1){
                VectorRegistry.particles.addElement(new Particle(2, cellIndex % 7 * 34 + 16, cellIndex / 7 * 34 + 16));
            }
        }

        this.currentTurn = nextTurn;

        // The score belongs to the seat that just moved, taken as the other seat from nextTurn:
        // nextTurn 0 stores it for seat 1.
        this.scores[this.currentTurn == 0 ? 1 : 0] = score;

        if (this.currentTurn == this.playerIndex) {
            this.leftOption = new ActionEntry("Select", new CommitCellAction(this));
            this.centerOption= vipEmoticonTab;
        } else {
            this.leftOption = null;
            this.centerOption= vipEmoticonTab;
        }
        // Counted down by one on each handleInput frame.
        this.flashTimer = 20;
        this.remainingSeconds = timerStart;
        timerBase = 0L;
    }

    /**
     * finalScores holds the scores by seat and must cover both seat indices. The board closes, ready
     * flags clear, and only Ok remains.
     */
    public final void applyResult(byte[] finalScores) {
        MapScreen.currentSprite.facing = 0;
        if (opponent != null)
            opponent.facing = Character.facingRight;

        // Only the two seats' entries are read; scores must already exist from showBoard.
        this.scores[this.sideIndex] = finalScores[sideIndex];

        this.scores[this.playerIndex] = finalScores[playerIndex];

        this.boardReady = false;
        this.leftOption = null;

        this.readyFlags[0] = 0;
        this.readyFlags[1] = 0;

        this.leftOption = null;

        // finished stops handleInput from offering Find while the result shows; AcceptResultAction
        // clears it.
        this.finished = true;
        this.centerOption = new ActionEntry("Ok", new AcceptResultAction(this));
        this.remainingSeconds = 0;
    }

    /**
     * The board draws under the scroll translation; the dialog, labels and ready marks are drawn
     * after resetClip, and the base class paints its layers last.
     */
    public final void paint(Graphics g) {
        int n2;
        ChatScreen2.resetClip(g);
        SplashScreen.tileBackground(g);
        if (boardReady) {
            g.translate(-this.scrollX, -this.scrollY);

            for (int y = 0; y < 7; y++){
                for (int x = 0; x < 7; x++) {
                    // Highlight frame 1 marks selectedCell only during this seat's turn.
                    if (this.currentTurn == this.playerIndex && y == this.selectedCell/7 && x == this.selectedCell%7) {
                        GameUtil.smallBoxSprite.drawFrame(1, x*34+1, y*34+1, 0, g);
                    } else {
                        GameUtil.smallBoxSprite.drawFrame(0, x*34+1, y*34+1, 0, g);
                    }
                    
                    if (cells[y][x].revealed){
                        GameUtil.smallBoxSprite.drawFrame(2, x*34+1, y*34+1, 0, g);
                        // Counts 0 to 8 are written centered on the cell; other values show only
                        // the revealed frame.
                        if (cells[y][x].count <= 8 && cells[y][x].count >=0)
                            TextRenderer.TitleFont.drawText(g, "" + cells[y][x].count, x*34+17, y*34+4, 2);
                    }
                }
            }
            
            MapScreen.currentSprite.paint(g);
            if (this.opponent != null) {
                this.opponent.paint(g);
            }
            ChatScreen2.drawParticles(g);
        }
        ChatScreen2.resetClip(g);
        drawBackgroundTiles(g);
        // Top of the dialog text: on a 320-pixel-high screen (320 - 70) >> 1 = 125, and the box
        // starts 30 above at 95.
        n2 =main.GameCanvas.screenHeight - 70 >> 1;
        if (!this.boardReady) {
            g.setColor(16777215);
            g.fillRoundRect(main.GameCanvas.screenWidth/2 - dialogWidth / 2, n2 - 30, dialogWidth, dialogHeight, 4, 4);
            g.setColor(0x64007C);
            g.fillRoundRect(main.GameCanvas.screenWidth/2 - dialogWidth/2+ 2, n2 - 28, dialogWidth- 4, dialogHeight- 4, 4, 4);
            n2 += 5;

            // Non-null labels mean the result view, which reads scores by seat, so showBoard must
            // have run.
            if (BingoScreen.currentLabels  != null) {
                TextRenderer.BodyFont.drawText(g, BingoScreen.currentLabels , main.GameCanvas.screenWidth/ 2, n2, 2);
                TextRenderer.BodyFont.drawText(g, LoginScreen.savedCredentials + ": " + this.scores[this.playerIndex], main.GameCanvas.screenWidth / 2, n2 += 20, 2);
                TextRenderer.BodyFont.drawText(g, this.opponentName + ": " + this.scores[this.sideIndex], main.GameCanvas.screenWidth/ 2, n2 += 15, 2);
            } else {
                TextRenderer.BodyFont.drawText(g, "Funny Boom", main.GameCanvas.screenWidth/ 2, n2, 2);
                // Own name sits 20 left of center and the opponent's 20 right, around the VS line.
                TextRenderer.BodyFont.drawText(g, LoginScreen.savedCredentials, main.GameCanvas.screenWidth/ 2 - 20, n2 += 20, 2);
                TextRenderer.BodyFont.drawText(g, "VS", main.GameCanvas.screenWidth/ 2, n2 += 15, 2);
                if (this.opponent != null) {
                    TextRenderer.BodyFont.drawText(g, this.opponentName, main.GameCanvas.screenWidth/ 2 + 20, n2 += 15, 2);
                }
            }
        }

        if (this.boardReady) {
            TextRenderer.LabelFont.drawText(g, this.leftLabel, 2, 2, 0);
            if (this.opponent != null)
                TextRenderer.LabelFont.drawText(g, this.rightLabel, main.GameCanvas.screenWidth - 2, 2, 1);

            TextRenderer.numberFont.drawText(g, this.scores[playerIndex ]+ "", 35, 3, 2);
            TextRenderer.numberFont.drawText(g, scores[sideIndex] + "", this.screenWidth - 35, 3, 2);
            // The timer sits on the left edge during this seat's turn and on the right during the
            // opponent's; negative values are hidden.
            if (this.remainingSeconds >= 0)
                if (this.currentTurn == this.playerIndex)
                    TextRenderer.numberFont.drawText(g, remainingSeconds+"", 2, 20, 0);
                else
                    TextRenderer.numberFont.drawText(g, remainingSeconds+"", main.GameCanvas.screenWidth - 2, 20, 1);

        } else {
            g.drawImage(GameUtil.vsImage, centerX, 32, 17);
            MapScreen.currentSprite.renderAt(g, centerX-42, 55);
            LoginScreen.animation.draw(g);
            if (this.opponent != null)
                this.opponent.renderAt(g, centerX+42, 55);


            // Each ready seat gets an OK beside its character, 57 pixels from center.
            if (this.readyFlags[this.playerIndex] == 1)
                TextRenderer.TitleFont.drawText(g, "OK", centerX-57, 35, 1);
              
            if (this.opponent != null && this.readyFlags[this.sideIndex] == 1)
                TextRenderer.TitleFont.drawText(g, "OK", centerX+57, 35, 0);
        }
                                              
        ChatScreen2.resetClip(g);
        super.paint(g);
    }

    public final void onEnter() {
    }

    /**
     * Undoes any translation left on g, then applies the scroll offset so extra drawing lines up
     * with the board.
     */
    public final void onPaintExtra(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    public final void handleInput(boolean[] keysState, boolean[] keysJustPressed, int[] touchInfo) {
        int n2;
        if (MapScreen.currentSprite != null)
            MapScreen.currentSprite.update();
        if (this.opponent != null)
            this.opponent.update();

        n2 = MapScreen.currentSprite.posX;
        int n3 = MapScreen.currentSprite.posY;
        // The scroll target is reassigned from the board offset every frame, so the snaps below
        // hold only for this call.
        this.targetX = -boardOffsetX;
        this.targetY = -boardOffsetY;

            // ease the scroll position toward the target using 4-bit fixed-point velocity
            if (this.scrollY != this.targetY ) {
                // Example with velFracY 0: scrollY 0 and targetY -41 give accel -164; the step is
                // -164 >> 4 = -11, and -164 & 15 = 12 stays as the fraction for the next frame.
                this.accelY = this.targetY - this.scrollY << 2;   
                this.velFracY += this.accelY;
                this.scrollY += this.velFracY >> 4;
                this.velFracY &= 15;
            }

            if (this.scrollX != this.targetX) {
                this.accelX = this.targetX - this.scrollX << 2;
                this.velFracX += this.accelX;
                this.scrollX += this.velFracX >> 4;
                this.velFracX &= 15;
            }

            // Within 15 pixels while scrolled below 0, or within 10 while past maxScrollY, the
            // vertical target snaps to that bound; the horizontal checks do the same with 0 on
            // both sides.
            if (Math.abs(this.targetY - this.scrollY) < 15 && this.scrollY < 0) {
                this.targetY = 0;
            }

            if (Math.abs(this.targetY - this.scrollY) < 10 && this.scrollY > this.maxScrollY) {
                this.targetY = this.maxScrollY;
            }

            if (Math.abs(this.targetX - this.scrollX) < 15 && this.scrollX < 0) {
                this.targetX = 0;
            }

            if (Math.abs(this.targetX - this.scrollX) < 10 && this.scrollX > 0) {
                this.targetX = 0;
            }

            if (this.boardReady) {
                if (this.currentTurn == this.playerIndex) {
                    // Cell under the sprite: posX 70, posY 40 gives 70/34 + (40/34)*7 = 2 + 7 = 9.
                    this.selectedCell= MapScreen.currentSprite.posX / 34 + (MapScreen.currentSprite.posY / 34)*7;
                    ++this.frameCount;
                }
                if (this.timerBase == 0L) {
                    this.timerBase = System.currentTimeMillis();
                }
                this.nowMillis = System.currentTimeMillis();
                // Counts at most one second per frame and keeps the leftover: an elapsed 2300 ms
                // moves timerBase forward 2000 ms, leaving 300 toward the next tick.
                if (this.nowMillis- this.timerBase >= 1000L) {
                    this.timerBase = this.nowMillis- (this.nowMillis- this.timerBase) % 1000L;
                    --this.remainingSeconds;
                }
            } else if (!this.finished) {

                // Before the board, Find is offered only while no opponent is attached and this
                // seat is not ready, and removed once either changes; finished keeps it off the
                // result view.
                if (this.centerOption != null) {
                    if (this.opponent != null || this.readyFlags[this.playerIndex] == 1) {
                        this.centerOption = null;
                    }
                } else if (this.opponent == null && this.readyFlags[this.playerIndex] == 0) {
                    this.centerOption = new ActionEntry("Find", new FindOpponentAction(this));
                }
            }
            if (this.flashTimer > 0) {
                --this.flashTimer;
            }

            // Off the board the vertical target is held at 0 rather than the board offset.
            if (!this.boardReady) {
                this.targetY = 0;
            }
            ChatScreen2.updateParticles();
            super.handleInput(keysState, keysJustPressed, touchInfo);
    }

    /**
     * Toggles readiness by asking the server: a ready seat sends 0 and gets Ready and Back,
     * otherwise it sends 1 and shows Not Ready with no Back. readyFlags changes only through
     * onResult or attachOpponent, so pressing again before that repeats the same request.
     */
    public final void activateMenuItem() {
        if (this.readyFlags[this.playerIndex] == 1) {
            ServerRequests.sendLevelChoice(0);
            this.leftOption = new ActionEntry("Ready", new ReadyAction(this));
            this.rightOption = new ActionEntry("Back", new BackAction4(this));
        } else {
            ServerRequests.sendLevelChoice(1);
            this.leftOption = new ActionEntry("Not Ready", new RetryAction(this));
            this.rightOption = null;
        }
    }

    /**
     * Taps act only on this seat's turn, with y shifted by scrollY: gridIndexAt's -2 is ignored,
     * -1 commits selectedCell like CommitCellAction, and any other value becomes the new
     * selection.
     */
    public final void handlePointer(int n, int n2) {
        int n3;
        if (this.boardReady && this.currentTurn == this.playerIndex) {
            
            if ((n3 = ChatScreen2.gridIndexAt(n, n2 +this.scrollY, this.selectedCell, 7, 7, 22, this.boardWidth + 8, main.GameCanvas.screenWidth / 2 - 76, 48)) != -2) {
                if (n3 == -1) {
                    ServerRequests.sendOptionByte((byte) this.selectedCell);
                } else {
                    this.selectedCell = n3;
                }
            }
        }
        super.handlePointer(n, n2);
    }

    public final void sendMessage(String string) {
        // Empty or whitespace-only text is dropped; string must be non-null.
        if (string.trim().equals("")) {
            return;
        }
        ServerRequests.sendChatMessage(string);
    }

    /**
     * Messages from LoginScreen.playerId bubble over this player's sprite for 100; any other
     * sender goes to the opponent, which must be attached.
     */
    public final void onMessage(int from, String msg) {
        if (from == LoginScreen.playerId) {
            MapScreen.currentSprite.setBubbleText(msg);
            MapScreen.currentSprite.showBubble(100);
            return;
        }
        this.opponent.setBubbleText(msg);
        this.opponent.showBubble(100);
    }

    public final void onKey(int n) {
        DialogController.getInstance().openWithId(n, this);
        super.onKey(n);
    }


}
