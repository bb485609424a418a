/*
 * Drives a two-player game on a pair of 8x8 boards: a lobby with ready flags, chat and a Find key,
 * a ship-placement phase, a shooting phase with a turn timer, and a results view. Server callbacks
 * (start3, setOpponent, setReadyState, startPlacement, startGame, onShot, restoreState) move
 * between phases by setting setupPhase, placing, locked and boardDone and by installing new
 * ActionEntry soft keys. The package's command classes read and write the cursor, ship and flag
 * fields directly. handleInput runs each frame to move the cursor, tick the timer and set scroll
 * targets, which updateScroll eases toward; paint draws either the lobby panel or both boards
 * depending on setupPhase.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;
import main.ScreenNavigator;

public final class PlacementScreen extends ChatScreen2 implements Interactive {
    /**
     * Indexed by player index, so myIndex and otherIndex must be 0 or 1.
     */
    private int[] scores = new int[2];
    private int myIndex;
    private int otherIndex;
    /**
     * Compared with myIndex to decide who gets shoot keys, cursor moves and the timer on their
     * side.
     */
    private int turnIndex;
    /**
     * Per player: 1 ready, 0 not ready, -1 left (see setReadyState).
     */
    private int[] readyFlags = new int[2];
    /**
     * Cell index 0..63 on an 8-wide grid: row is cursor / 8, column is cursor % 8.
     */
    int cursor;
    /**
     * One row per ship: start cell (-1 while unplaced) and 1 if vertical is set, else 0.
     */
    int[][] placedShips = new int[4][2];
    int shipCount;
    /**
     * Each value is one less than the ship length, since loops run to <= size; lengths 4, 3, 3, 2
     * make 10 cells.
     */
    int[] shipSizes = {3, 2, 2, 1};
    /**
     * Occupied cells of placed ships, flattened in ship order; -1 where unused.
     */
    int[] shipCells = new int[10];
    /**
     * Start index of each ship in shipCells, the running sum of lengths; offsets[3] = 10 covers
     * the first three ships.
     */
    int[] shipOffsets = {0, 4, 7, 10};
    /**
     * Whole seconds, lowered once per 1000 ms in handleInput; drawn only while not negative.
     */
    private long timeLeft;
    private long totalTime;
    private long now;
    private long lastTick;
    /**
     * Frames left after an opponent shot; while positive the view stays on lastShot.
     */
    private long flashTimer = 0;
    private String opponentName;
    /**
     * Set for screens under 240 px tall; moves the timer closer to center.
     */
    private boolean smallScreen;
    /**
     * True from startPlacement or startGame until restoreState, covering placement and shooting;
     * false in lobby and results.
     */
    private boolean setupPhase;
    boolean boardDone;
    /**
     * True only during placement; startGame clears it so the same cursor aims shots.
     */
    private boolean placing;
    /**
     * When true ship cells step by 1 across columns, otherwise by 8 down rows.
     */
    boolean vertical;
    /**
     * Set once the board is sent; blocks cursor moves until startPlacement or startGame clears it.
     */
    boolean locked;
    private Image myBoardImage;
    private Image oppBoardImage;
    private SpriteAnimation animator;
    private Character opponent;
    /**
     * Tile of the most recent shot, -1 before any; the view centers on it when not aiming.
     */
    private int lastShot = -1;
    /**
     * Last allowed start column and row for the current ship, computed in handleInput and reused
     * by handlePointer.
     */
    private int maxCol;
    private int maxRow;

    {
        // Board starts 80 px down, or 40 px on screens under 240 px tall; paint tests boardTop ==
        // 80 to choose sprites or text names.
        int i = 80;
        boardTop = i;
        if (GameCanvas.screenHeight < 240) {
            boardTop = i = 40;
            smallScreen = true;
        }
        // Width of the visible board area, capped at 160, the board image size.
        boardWidth = GameCanvas.screenWidth - 4;
        if (this.boardWidth > 160) this.boardWidth = 160;
        // Instance initializers run in text order, and the later boardTop and boardWidth
        // declarations have no initializer, so these values survive.
        animator = new SpriteAnimation((byte) -1);
    }

    private int boardTop; // filled in instance initializer
    private int boardWidth; // filled in instance initializer
    private int viewHeight; // filled at start3

    /**
     * Returns the screen to the pre-game lobby. viewHeight must be set before onEnter, which
     * derives maxScrollY from it.
     */
    public final void start3(int myIndex, int timeLimit) {
        LoginScreen.animation.setBounds(this.centerX - 42, 37, -1);
        // Height left for the board below the header. Example: height 320, headerBottom 40,
        // boardTop 80 give 188, capped to 160.
        this.viewHeight = GameCanvas.screenHeight - ScreenNavigator.headerBottom - this.boardTop - 12;

        // Capping at the board image height keeps maxScrollY from going negative in onEnter.
        if (this.viewHeight > 160) {
            this.viewHeight = 160;
        }

        // Clearing the labels makes the lobby panel show the default title and names.
        BingoScreen.currentLabels = null;
        this.totalTime = timeLimit;
        this.myIndex = myIndex;
        this.opponent = null;
        this.readyFlags = new int[2];
        this.setupPhase = false;
        this.placing = false;
        this.cursor = 0;
        this.leftOption = new ActionEntry("Ready", new ReadyCommand(this));
        this.rightOption = new ActionEntry("Back", new LeavePromptCommand(this));
        this.onEnter();
        // Cleared after onEnter; handleInput then adds the Find key while no opponent is present.
        this.centerOption = null;
        this.boardDone = false;
        this.targetX = 0;
        this.scrollX = 0;
        ChatScreen2.findGroup(LoginScreen.iconId);
    }

    /**
     * The flag is stored in every case. A -1 for our own index reselects the last room. A
     * -1 for the opponent drops them and restores the lobby soft keys.
     */
    public final void setReadyState(int index, int state) {
        // index must be 0 or 1; the flag is written before any branch.
        readyFlags[index] = state;
        if (myIndex == index) {
            if (state == -1) {
                ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
                return;
            }
        } else if (state == -1) {
            this.scrollX = 0;
            this.targetX = 0;
            this.opponent = null;
            this.setupPhase = false;
            // These commands show the same Ready toggle and quit prompt as start3, through
            // different command classes.
            this.leftOption = new ActionEntry("Ready", new ReadyBackCommand(this));
            this.rightOption = new ActionEntry("Back", new LeavePromptAltCommand(this));
        }

    }

    /**
     * Records the opponent for the lobby; a non-null opponent makes paint show them and makes
     * handleInput drop the Find key. opponent must not be null, since facing is set at once.
     */
    public final void setOpponent(int playerIndex, String opponentName, int readyState, Character opponent) {
        this.otherIndex = playerIndex;
        this.opponentName = opponentName;
        // otherIndex is set first so the flag lands in the right slot.
        this.readyFlags[this.otherIndex] = readyState;
        this.opponent = opponent;
        this.opponent.facing = Character.facingRight;
    }

    /**
     * Starts placement: clears ships and cells to -1, zeroes scores, resets cursor, timer and
     * orientation, builds two blank boards and installs Rotate, Ok and Back keys.
     */
    public final void startPlacement(int timeLimit) {
        locked = false;

        int i;
        for(i = 0; i < 4; ++i) {
            this.placedShips[i][0] = -1;
        }

        for(i = 0; i < 10; ++i) {
            this.shipCells[i] = -1;
        }

        this.scores[0] = 0;
        this.scores[1] = 0;
        this.cursor = 0;
        this.setupPhase = true;
        this.placing = true;
        this.timeLeft = timeLimit;
        // Zero makes handleInput start the one-second count on its next call.
        this.lastTick = 0L;
        // Only our flag is reset; the opponent's stays as last reported.
        this.readyFlags[this.myIndex] = 0;
        this.vertical = false;
        this.shipCount = 0;
        this.myBoardImage = this.buildBoardImage(1, 0, 0);
        this.oppBoardImage = this.buildBoardImage(-1, 0, 0);
        this.leftOption = new ActionEntry("Rotate", new RotateCommand(this));
        this.centerOption = new ActionEntry("Ok", new OkCommand(this));
        this.rightOption = new ActionEntry("Back", new ExitPromptCommand(this));
    }

    /**
     * Switches from placement to shooting with the server's ship layout, redraws our board with
     * all ships, resets the timer and gives shoot keys only to the player whose turn it is.
     */
    public final void startGame(int turn, int[][] ships) {
        this.cursor = 0;
        this.placing = false;
        this.setupPhase = true;
        this.locked = false;
        this.scores = new int[2];
        // Replaced by the server array; buildBoardImage reads rows 0..3 of it.
        this.placedShips = ships;
        // Kind 0 draws over the current myBoardImage, so startPlacement must have built it first.
        this.myBoardImage = this.buildBoardImage(0, 0, 0);
        this.turnIndex = turn;
        if (this.turnIndex == this.myIndex) {
            this.leftOption = new ActionEntry("Select", new ShootCommand(this));
            this.centerOption = new ActionEntry("", new ShootOkCommand(this));
        } else {
            this.leftOption = null;
            this.centerOption = null;
        }

        if (this.turnIndex == this.myIndex) {
            // 166 scrolls right toward the opponent board, drawn 160 px right of ours, so we aim
            // there; 0 keeps our own board in view.
            this.targetX = 166;
        } else {
            this.targetX = 0;
        }

        this.timeLeft = this.totalTime;
        this.lastTick = 0L;
    }

    /**
     * Applies a shot: marks the tile on the board that was hit, stores the shooter's score, hands
     * over the turn and restarts the timer.
     */
    public final void onShot(int turn, int shooter, int tile, int animType, int score) {
        if (shooter == this.myIndex) {
            this.scores[this.myIndex] = score;
            // Our shot is stamped on the opponent board image (kind -2).
            this.oppBoardImage = this.buildBoardImage(-2, tile, animType);
            this.lastShot = tile;
        } else {
            // Holds the view on our board for 10 frames before handleInput may scroll by turn.
            this.flashTimer = 10L;
            this.scores[this.otherIndex] = score;
            this.myBoardImage = this.buildBoardImage(2, tile, animType);
            this.lastShot = tile;
        }

        this.turnIndex = turn;
        // Same keys as startGame through other command classes; all send the cursor.
        if (this.turnIndex == this.myIndex) {
            this.leftOption = new ActionEntry("Select", new ShootYesCommand(this));
            this.centerOption = new ActionEntry("", new ShootAltCommand(this));
        } else {
            this.leftOption = null;
            this.centerOption = null;
        }

        this.lastTick = 0L;
        this.timeLeft = this.totalTime;
    }

    /**
     * Shows the result: copies both scores (signed bytes, so -128..127), leaves the shooting
     * phase, clears ready flags and offers Ok, which ReadyResetCommand turns back into the lobby.
     */
    public final void restoreState(byte[] finalScores) {
        this.scores[this.otherIndex] = finalScores[this.otherIndex];
        this.scores[this.myIndex] = finalScores[this.myIndex];
        this.setupPhase = false;
        this.leftOption = null;
        this.readyFlags[0] = 0;
        this.readyFlags[1] = 0;
        this.leftOption = null;
        this.boardDone = true;
        this.centerOption = new ActionEntry("Ok", new ReadyResetCommand(this));
        // Zero freezes the countdown display for the results view.
        this.timeLeft = 0L;
        this.targetX = 0;
        this.scrollX = 0;
        this.boardDone = true;
        this.cursor = 0;
    }

    /**
     * Draws background, header sprites or names, scores or ready marks, the lobby or results
     * panel, then the scrolled boards, then the base UI and particles.
     */
    public final void paint(Graphics g) {
        SplashScreen.tileBackground(g);
        this.drawBackgroundTiles(g);
        g.drawImage(GameUtil.vsImage, this.centerX, 32, 17);
        // A full-size layout shows both characters as sprites; the small layout shows names as
        // text.
        if (this.boardTop == 80) {
            MapScreen.currentSprite.renderAt(g, this.centerX - 42, 57);
            LoginScreen.animation.draw(g);
            if (this.opponent != null) {
                this.opponent.renderAt(g, this.centerX + 42, 57);
            }
        } else {
            TextRenderer.bodyFont.drawText(g, LoginScreen.savedCredentials, GameCanvas.screenWidth / 4, this.boardTop / 2, 2);
            if (this.opponent != null) {
                TextRenderer.bodyFont.drawText(g, this.opponentName, GameCanvas.screenWidth / 4 * 3, 20, 2);
            }
        }

        // Scores sit at the top corners; the timer sits on the side of the player whose turn it
        // is, 85 px from center or 20 on small screens.
        if (this.setupPhase) {
            TextRenderer.scoreFont.drawText(g, (new StringBuffer()).append(this.scores[this.myIndex]).toString(), 10, 3, 2);
            TextRenderer.scoreFont.drawText(g, (new StringBuffer()).append(this.scores[this.otherIndex]).toString(), this.screenWidth - 10, 3, 2);
            if (this.timeLeft >= 0L) {
                if (this.turnIndex == this.myIndex) {
                    TextRenderer.scoreFont.drawText(g, (new StringBuffer()).append(this.timeLeft).toString(), GameCanvas.screenWidth / 2 - (this.smallScreen ? 20 : 85), 30, 2);
                } else {
                    TextRenderer.scoreFont.drawText(g, (new StringBuffer()).append(this.timeLeft).toString(), GameCanvas.screenWidth / 2 + (this.smallScreen ? 20 : 85), 30, 2);
                }
            }
        } else {
            // In lobby and results, an OK mark appears over each player whose flag is 1.
            if (this.readyFlags[this.myIndex] == 1) {
                TextRenderer.titleFont.drawText(g, "OK", this.centerX - 57, 35, 1);
            }

            if (this.opponent != null && this.readyFlags[this.otherIndex] == 1) {
                TextRenderer.titleFont.drawText(g, "OK", this.centerX + 57, 35, 0);
            }
        }

        int top = this.boardTop + 8;
        // Lobby and results panel: a white rounded frame with an inner fill inset 2 px, then
        // either the result labels with scores or the default title with both names.
        if (!this.setupPhase) {
            g.setColor(16777215);
            g.fillRoundRect(GameCanvas.screenWidth / 2 - this.boardWidth / 2, top, this.boardWidth, this.viewHeight, 4, 4);
            top += 2;
            g.setColor(6553724);
            g.fillRoundRect(GameCanvas.screenWidth / 2 - this.boardWidth / 2 + 2, top, this.boardWidth - 4, this.viewHeight - 4, 4, 4);
            top += 2;
            int textY = top + 5;
            if (BingoScreen.currentLabels != null) {
                TextRenderer.bodyFont.drawText(g, BingoScreen.currentLabels, GameCanvas.screenWidth / 2, textY, 2);
                textY += 20;
                TextRenderer.bodyFont.drawText(g, (new StringBuffer()).append(LoginScreen.savedCredentials).append(": ").append(this.scores[this.myIndex]).toString(), GameCanvas.screenWidth / 2, textY, 2);
                textY += 15;
                TextRenderer.bodyFont.drawText(g, (new StringBuffer()).append(this.opponentName).append(": ").append(this.scores[this.otherIndex]).toString(), GameCanvas.screenWidth / 2, textY, 2);
            } else {
                TextRenderer.bodyFont.drawText(g, "The Captain", GameCanvas.screenWidth / 2, textY, 2);
                textY += 20;
                TextRenderer.bodyFont.drawText(g, LoginScreen.savedCredentials, GameCanvas.screenWidth / 2 - 20, textY, 2);
                textY += 15;
                TextRenderer.bodyFont.drawText(g, "VS", GameCanvas.screenWidth / 2, textY, 2);
                textY += 15;
                if (this.opponent != null) {
                    TextRenderer.bodyFont.drawText(g, this.opponentName, GameCanvas.screenWidth / 2 + 20, textY, 2);
                }
            }
        }

        // Clips to the board strip, starting 80 px left of center and boardWidth wide.
        g.setClip(GameCanvas.screenWidth / 2 - 80, top - 1, this.boardWidth, this.viewHeight + 1);
        // Resets translation and shifts by minus the scroll, so boards below move with scrollX and
        // scrollY.
        this.onPaintExtra(g);
        if (this.setupPhase) {
            // Our board is left of the opponent board, 160 px apart; scrollX near 166 brings the
            // second into the clip.
            g.drawImage(this.myBoardImage, GameCanvas.screenWidth / 2 - 80, top, 0);
            g.drawImage(this.oppBoardImage, GameCanvas.screenWidth / 2 + 80, top, 0);
            if (this.placing) {
                int i;
                // Each placed ship uses sprite 32 + i with length (size + 1) * 20 px, at column *
                // 20 + 1 and row * 20 within our board.
                for(i = 0; i < this.shipCount; ++i) {
                    UiSprites.drawSpriteRegion(g, i + 32, 0, 0, this.shipSizes[i] * 20 + 20, 20, this.placedShips[i][1] == 1 ? 0 : 5, this.placedShips[i][0] % 8 * 20 + GameCanvas.screenWidth / 2 - 80 + 1, top + this.placedShips[i][0] / 8 * 20, 0);
                }

                // The ship being placed follows the cursor with the current orientation.
                UiSprites.drawSpriteRegion(g, 32 + this.shipCount, 0, 0, this.shipSizes[this.shipCount] * 20 + 20, 20, this.vertical ? 0 : 5, this.cursor % 8 * 20 + GameCanvas.screenWidth / 2 - 80 + 1, top + this.cursor / 8 * 20, 0);
            } else if (this.turnIndex == this.myIndex) {
                g.setColor(0);
                // On our shooting turn the aim sprite sits on the opponent board, offset by 10 px
                // to center it in the cell.
                UiSprites.drawSprite(g, 45, GameCanvas.screenWidth / 2 + 80 + this.cursor % 8 * 20 + 10, top + this.cursor / 8 * 20 + 10, 3);
            }
        }

        // During play particles are drawn in board coordinates inside the clip; otherwise after
        // super.paint, over the UI.
        if (this.setupPhase) {
            ChatScreen2.drawParticles(g);
        }

        // Translation is still minus the scroll, so clipping at (scrollX, scrollY) covers the
        // whole screen again.
        g.setClip(this.scrollX, this.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
        if (!this.setupPhase) {
            ChatScreen2.drawParticles(g);
        }

    }

    /**
     * maxScrollY is the part of the 160 px board that does not fit. Example: viewHeight 120
     * gives maxScrollY 40.
     */
    public final void onEnter() {
        this.maxScrollY = 160 - this.viewHeight;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        this.scrollY = 0;
    }

    public final void onPaintExtra(Graphics g) {
        // Clears any existing translation first, since translate adds to it.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Runs once per frame: advances sprites, moves the cursor with the keys, ticks the timer,
     * updates the Find key in the lobby, spawns result particles, then sets scroll targets and
     * eases the view.
     */
    public final void handleInput(boolean[] keys, boolean[] keysReleased, int[] values) {
        if (this.opponent != null) {
            this.opponent.advanceFrame();
        }

        MapScreen.currentSprite.advanceFrame();
        LoginScreen.animation.update();
        this.animator.update();

        if (this.setupPhase) {
            if (this.placing) {
                if (!this.locked) {
                    // A ship extends along one axis, so only that axis loses size cells. Example:
                    // size 3, vertical false gives maxCol 7 and maxRow 4, so rows 4..7 is the
                    // lowest fit.
                    this.maxCol = 7 - this.shipSizes[this.shipCount];
                    this.maxRow = 7 - this.shipSizes[this.shipCount];
                    if (!this.vertical) {
                        this.maxCol = 7;
                    } else {
                        this.maxRow = 7;
                    }

                    // Keys 14 and 15 move a column, 12 and 13 a row; the else-if chain allows one
                    // move per call.
                    if (keys[14] && this.cursor % 8 > 0) {
                        --this.cursor;
                    } else if (keys[15] && this.cursor % 8 < this.maxCol) {
                        ++this.cursor;
                    } else if (keys[12] && this.cursor > 7) {
                        this.cursor -= 8;
                    } else if (keys[13] && this.cursor / 8 < this.maxRow) {
                        this.cursor += 8;
                    }
                }
            } else if (this.turnIndex == this.myIndex) {
                // When shooting only the ends 0 and 63 are checked, so left and right run on
                // across row ends: 8 left becomes 7.
                if (keys[14] && this.cursor > 0) {
                    --this.cursor;
                } else if (keys[15] && this.cursor < 63) {
                    ++this.cursor;
                } else if (keys[12] && this.cursor > 7) {
                    this.cursor -= 8;
                } else if (keys[13] && this.cursor < 56) {
                    this.cursor += 8;
                }
            }

            if (this.lastTick == 0L) {
                this.lastTick = System.currentTimeMillis();
            }

            this.now = System.currentTimeMillis();
            if (this.now - this.lastTick >= 1000L) {
                // Keeps the remainder so the tick does not drift. Example: a 2300 ms gap moves
                // lastTick to 300 ms before now and lowers timeLeft once; the next call catches
                // the other second.
                this.lastTick = this.now - (this.now - this.lastTick) % 1000L;
                --this.timeLeft;
            }
        } else if (!this.boardDone) {
            // Find is offered only while no opponent is present and we are not ready.
            if (this.centerOption != null) {
                if (this.opponent != null || this.readyFlags[this.myIndex] == 1) {
                    this.centerOption = null;
                }
            } else if (this.opponent == null && this.readyFlags[this.myIndex] == 0) {
                this.centerOption = new ActionEntry("Find", new FindCommand(this));
            }
        }

        Particle particle;
        // In the results view new particles rise from the bottom at random, up to 40 alive.
        if (this.boardDone && VectorRegistry.particles.size() < 40 && ChatScreen2.randomRange(0, 40) == 0) {
            particle = new Particle(4, ChatScreen2.randomRange(10, GameCanvas.screenWidth - 20), GameCanvas.screenHeight - ScreenNavigator.headerBottom - 4);
            particle.moveTowards(this.boardTop + this.scrollY + ChatScreen2.randomRange(-this.boardTop / 2, this.boardTop / 2), ChatScreen2.randomRange(10, GameCanvas.screenWidth - 20));
            VectorRegistry.particles.addElement(particle);
        }

        // Reads as (our turn and no flash) or placing; then the view follows the cursor, otherwise
        // the last shot. Example: lastShot -1 and viewHeight 120 give targetY -30, which
        // updateScroll clamps to 0.
        if (this.turnIndex == this.myIndex && this.flashTimer <= 0L || placing) {
            this.targetY = this.cursor / 8 * 20 - this.viewHeight / 4;
        } else {
            this.targetY = this.lastShot / 8 * 20 - this.viewHeight / 4;
        }

        // Lobby and results stay at the top; during shooting, once any flash ends, the horizontal
        // target follows the turn.
        if (!this.setupPhase) {
            this.targetY = 0;
        } else if (this.flashTimer <= 0L && !placing) {
            if (this.turnIndex == this.myIndex && this.targetX == 0) {
                this.targetX = 166;
            } else if (this.turnIndex == this.otherIndex && this.targetX == 166) {
                this.targetX = 0;
            }
        }

        super.handleInput(keys, keysReleased, values);
        // flashTimer counts down after super.handleInput, once per frame.
        if (this.flashTimer > 0L) {
            --this.flashTimer;
        }

        this.updateScroll();
        ChatScreen2.updateParticles();
    }

    /**
     * Builds a 160x160 board. Kinds 1 and -1 are blank checkerboards of 20 px cells; 0 draws all
     * four ships onto our current board; 2 and -2 stamp a shot marker on our or the opponent
     * board. Kinds 0, 2 and -2 copy the previous image, so it must exist; any other kind returns a
     * blank image.
     */
    private Image buildBoardImage(int kind, int cell, int flag) {
        Image image;
        Graphics g = (image = Image.createImage(160, 160)).getGraphics();
        int i;
        int j;
        if (kind == 1) {
            for(i = 0; i < 8; ++i) {
                for(j = 0; j < 8; ++j) {
                    g.setColor(8047857);
                    if ((i + j) % 2 == 0) {
                        g.setColor(14479607);
                    }

                    g.fillRect(i * 20, j * 20, 20, 20);
                }
            }

            return image;
        } else if (kind == -1) {
            for(i = 0; i < 8; ++i) {
                for(j = 0; j < 8; ++j) {
                    g.setColor(8047857);
                    if ((i + j) % 2 == 0) {
                        g.setColor(14479607);
                    }

                    g.fillRect(i * 20, j * 20, 20, 20);
                }
            }

            return image;
        } else if (kind == 0) {
            g.drawImage(this.myBoardImage, 0, 0, 0);

            for(i = 0; i < 4; ++i) {
                UiSprites.drawSpriteRegion(g, i + 32, 0, 0, this.shipSizes[i] * 20 + 20, 20, this.placedShips[i][1] == 1 ? 0 : 5, this.placedShips[i][0] % 8 * 20, this.placedShips[i][0] / 8 * 20, 0);
            }

            return image;
        } else {
            if (kind == 2) {
                g.drawImage(this.myBoardImage, 0, 0, 0);
                // The marker row is picked by flag * 11. Example: cell 19 is column 3, row 2, so
                // the marker centers at (70, 50); flag 1 also adds a particle at that screen
                // position.
                UiSprites.drawSpriteRegion(g, 36, 0, flag * 11, 11, 11, 0, cell % 8 * 20 + 10, cell / 8 * 20 + 10, 3);
                if (flag == 1) {
                    VectorRegistry.particles.addElement(new Particle(6, GameCanvas.screenWidth / 2 - 80 + cell % 8 * 20 + 10, this.boardTop + 8 + cell / 8 * 20 + 10));
                }
            } else if (kind == -2) {
                g.drawImage(this.oppBoardImage, 0, 0, 0);
                UiSprites.drawSpriteRegion(g, 36, 0, flag * 11, 11, 11, 0, cell % 8 * 20 + 10, cell / 8 * 20 + 10, 3);
                if (flag == 1) {
                    // +160 because the opponent board is drawn 160 px right of ours.
                    VectorRegistry.particles.addElement(new Particle(6, GameCanvas.screenWidth / 2 - 80 + cell % 8 * 20 + 10 + 160, this.boardTop + 8 + cell / 8 * 20 + 10));
                }
            }

            return image;
        }
    }

    /**
     * Toggles readiness: if our flag is 1 it sends 0 and restores Ready and Back; otherwise it
     * sends 1, shows Not Ready and removes Back. readyFlags itself changes only when setReadyState
     * reports back.
     */
    public final void activateMenuItem() {
        if (this.readyFlags[this.myIndex] == 1) {
            ServerRequests.sendLevelChoice(0);
            this.leftOption = new ActionEntry("Ready", new ReadyRedoCommand(this));
            this.rightOption = new ActionEntry("Back", new ForfeitPromptCommand(this));
        } else {
            ServerRequests.sendLevelChoice(1);
            this.leftOption = new ActionEntry("Not Ready", new NotReadyCommand(this));
            this.rightOption = null;
        }

    }

    /**
     * Eases scroll in fixed point: X moves 1/8 of the gap per call, keeping the fraction in the
     * low 6 bits; Y moves 1/4, keeping 4 bits. Example: gap 166 gives 1328, so scrollX +20 with 48
     * carried. X is only floored at 0; Y is kept within 0..maxScrollY.
     */
    public final void updateScroll() {
        if (scrollX != targetX || scrollY != targetY) {
            accelX = targetX - scrollX << 3;
            accelY = targetY - scrollY << 2;
            velFracX += accelX;
            scrollX += velFracX >> 6;
            velFracX &= 63;
            velFracY += accelY;
            scrollY += velFracY >> 4;
            velFracY &= 15;
            if (scrollX < 0) {
                scrollX = 0;
            }

            if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
            }

            if (scrollY < 0) {
                scrollY = 0;
            }
        }
    }

    /**
     * Maps a tap to a board cell, using scrollY to turn screen y into board y.
     */
    public final void handlePointer(int pointerX, int pointerY) {
        if (this.setupPhase) {
            int cell;
            if (this.placing) {
                // During placement results -2 and -1 are ignored; a cell past the current limits
                // is pulled back to the last start column or row.
                if (!this.locked && (cell = ChatScreen2.gridIndexAt(pointerX, pointerY + this.scrollY, this.cursor, 8, 8, 20, this.boardTop + 8, GameCanvas.screenWidth / 2 - 80, 63)) != -2 && cell != -1) {
                    if (cell % 8 <= this.maxCol && cell / 8 <= this.maxRow) {
                        this.cursor = cell;
                    } else if (cell % 8 > this.maxCol) {
                        // Example: maxCol 4 and cell 14 (row 1, column 6) give cursor 12.
                        this.cursor = (cell / 8 << 3) + this.maxCol;
                    } else {
                        this.cursor = 8 * this.maxRow + cell % 8;
                    }
                }
            } else if (this.turnIndex == this.myIndex && (cell = ChatScreen2.gridIndexAt(pointerX, pointerY + this.scrollY, this.cursor, 8, 8, 20, this.boardTop + 8, GameCanvas.screenWidth / 2 - 80, 63)) != -2) {
                // When shooting, -1 fires at the cursor, -2 is ignored and any other cell moves
                // the cursor.
                if (cell == -1) {
                    ServerRequests.sendOptionByte((byte) this.cursor);
                } else {
                    this.cursor = cell;
                }
            }
        }

        // The base screen still gets every tap, after board handling.
        super.handlePointer(pointerX, pointerY);
    }

    public final void sendMessage(String text) {
        // Blank or whitespace-only text is not sent.
        if (text.trim().equals("")) {
            return;
        }

        ServerRequests.sendChatMessage(text);
    }

    public final void showMessage(int senderId, String text) {
        SpeechBubble bubble;
        (bubble = new SpeechBubble()).setText(text);
        // Our own bubble goes over the left character (centerX - 42) and the opponent's over the
        // right, matching paint.
        if (senderId == LoginScreen.playerId) {
            bubble.place(100, 0, this.centerX - 42, 14);
        } else {
            bubble.place(100, 1, this.centerX + 42, 14);
        }
    }

    public final void onKey(int key) {
        // Opens the dialog for the key id first, then passes the key to the base screen.
        DialogController.getInstance().openWithId(key, this);
        super.onKey(key);
    }
}
