/*
 * A two-slot room screen on ChoiceScreen holds two player Characters in items3, a 7×7 grid of
 * owner ids in boardCells and a phase byte that steers both input and painting. Calls from outside
 * move the phase: initPlayers sets it to 0 or 1, showTimedPrompt starts a countdown in phase 1,
 * showPrompt records a placed cell in phase 2, beginSelection opens the choice list in phase 3,
 * and setMove returns to 0. handleInput runs each frame: it animates the players, rebuilds the
 * center soft key for the phase, recomputes mm:ss from startMillis, moves the board cursor or list
 * highlight, and sends the chosen cell or item through ServerRequests. paint draws the cached
 * boardImage, the player slots and, in phase 3, the clipped, scrollable choice list whose bounds
 * handleInput then uses for hit tests.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class GameScreen extends ChoiceScreen {
	
    /**
     * Mirrors the local player's ready mark; in phase 0 it selects the Not Ready menu over the
     * Ready menu.
     */
    private boolean localReady;
	
    /**
     * selectedCell is the board cursor as row*7+col, in 0..48; selectedItem indexes itemList in
     * phase 3. MoveCursorAction and PlaceItemAction read them.
     */
    int selectedCell, selectedItem;
	
    /**
     * Static, so every GameScreen shares the one 152×152 board picture; it is rebuilt whenever the
     * board changes.
     */
    private static Image boardImage;
    /**
     * 0 waits with a ready or start menu, 1 and 2 take board input under the clock, 3 shows the
     * choice list.
     */
    private byte phase;
	
    /**
     * Static flag cleared by CancelAction, FindPlayerAction and StartAction.
     */
    public static boolean confirmPending;
	
    /**
     * Indexed [row][col]; each cell holds -1 when empty or the id of the player who owns it.
     */
    private int[][] boardCells = new int[7][7];
    /**
     * Player id whose turn it is, or -1 for none; local input is enabled only when it equals
     * LoginScreen.playerId.
     */
    private int currentPlayer;
    /**
     * blinkTick cycles 0..5 and labels show while it is below 4, so the current player's name is
     * visible four frames out of six.
     */
    private int boardY, blinkTick;
    private PanelFrame timerLabel;

    /**
     * totalSeconds is the limit the countdown starts from; minutes and seconds hold the remaining
     * time, recomputed each frame in phases 1 to 3.
     */
    private long totalSeconds;
    private long minutes;
    private long seconds;
	
    private long startMillis;
	
    /**
     * Shared leave prompt that the Ready, Not Ready and start menus all use as their Exit item.
     */
    Action exitAction;
	
    
    /**
     * Prompt text wrapped to panelWidth - 30; phase 3 painting iterates it, so a prompt must have
     * been shown before beginSelection.
     */
    private String[] messageLines;
	
    private Vector itemList = new Vector();
	
    /**
     * Set during phase 3 painting and read by the next frame's tap hit test, so taps use the list
     * position from the last paint.
     */
    private int listTop, listLimit, listOffset;
	
    /**
     * scrollY captured when a drag starts, so the drag offset is added to where the list was, not
     * where it has moved to.
     */
    private int dragStartY = 0;
    private boolean dragging = false;

    /**
     * The frame built with 4 is not kept; only timerLabel is stored.
     */
    public GameScreen() {
	new PanelFrame(4, 0);
	this.timerLabel = new PanelFrame(7, 0);
		
	// Two slots: players stand 70 px left and right of center, 45 px above the bottom, with their
	// point counters 13 px higher.
	this.itemCount = 2;
	this.items3 = new Character[this.itemCount];
	this.itemBounds = new Position[this.itemCount];
	this.slotBounds = new Position[this.itemCount];
	this.itemBounds[0] = new Position(this.centerX - 70, this.screenHeight - 45);
	this.itemBounds[1] = new Position(this.centerX + 70, this.screenHeight - 45);
	this.slotBounds[0] = new Position(this.centerX - 70, this.screenHeight - 58);
	this.slotBounds[1] = new Position(this.centerX + 70, this.screenHeight - 58);
		
		
		
	// Center key sends the ready choice, left key opens the emoticon panel, right key asks before
	// quitting.
	this.centerOption = new ActionEntry(Strings.getReady(), new ReturnAction(this));
		
	this.leftOption = new ActionEntry("Emoticon", new LeaveRoomAction(this));
		
	this.localReady = false;
	this.phase = 0;
	this.exitAction = new LeaveConfirmAction(this);
		
	this.rightOption = new ActionEntry(Strings.getExit(), new QuitConfirmAction(this));
		
	this.boardY = this.panelY + 15;
	// Centers a 240×320 layout; a 320-wide screen gives (320-240)>>1 = 40.
	this.layoutX = (this.screenWidth - 240) >> 1;
	this.layoutY = (this.screenHeight - 320) >> 1;
    }
	
    /**
     * Marks all 49 cells empty with -1, the value renderBoard treats as unowned.
     */
    private void resetBoard() {
	for (int row = 0; row < 7; row++) {
	    for (int col = 0; col < 7; col++) {
		this.boardCells[row][col] = -1;
	    }
	}
    }
	
    /**
     * Recomputes the layout from the current GameCanvas size. For example, 240×320 gives a 234×254
     * panel at panelX (240-234)/2 = 3 and panelY (320-254)/2 - 5 = 28.
     */
    public final void activateMenuItem() {
	screenWidth = GameCanvas.screenWidth;
	screenHeight = GameCanvas.screenHeight;
		
	if (screenWidth <= 180) {
	    ChatScreen2.panelWidth = 174;
	} else {
	    ChatScreen2.panelWidth = 234;
	}
		
		
	if (screenHeight >= 284) {
	    ChatScreen2.panelHeight = 254;
	} else {
	    ChatScreen2.panelHeight = 170;
	}
		
	this.centerX = screenWidth >> 1;
	this.centerY = screenHeight >> 1;
	this.halfPanelWidth = ChatScreen2.panelWidth >> 1;
	this.halfPanelHeight = ChatScreen2.panelHeight >> 1;
	this.targetPanelX = (screenWidth - ChatScreen2.panelWidth) / 2;
	this.panelX = (screenWidth - ChatScreen2.panelWidth) / 2;
	this.panelY = (screenHeight - ChatScreen2.panelHeight) / 2 - 5;
	this.bottomY = ChatScreen2.panelHeight - bottomBarHeight - 2;
		
	if (screenHeight >= 284) {
	    this.listBottomY = this.screenHeight - listHeight - this.panelY - 40;
	} else {
	    this.listBottomY = this.screenHeight - listHeight - this.panelY - 25;
	}
		
	// Three 24-px-high touch zones along the bottom edge: left, center and right.
	ChatScreen2.touchZones[0] = new Position(0, this.screenHeight - 24);
	ChatScreen2.touchZones[1] = new Position(this.centerX - 20, this.screenHeight - 24);
	ChatScreen2.touchZones[2] = new Position(this.screenWidth - 40, this.screenHeight - 24);
		
	// Moves the Position objects made in the constructor, so the constructor must have run first.
	this.itemBounds[0].set(this.centerX - 70, this.screenHeight - 45);
	this.itemBounds[1].set(this.centerX + 70, this.screenHeight - 45);
	this.slotBounds[0].set(this.centerX - 70, this.screenHeight - 58);
	this.slotBounds[1].set(this.centerX + 70, this.screenHeight - 58);
    }
	
    /**
     * Starts a fresh timed round: empty board, phase 1 and a new clock. A limit of 95 shows as 1
     * minute 35 seconds until the first frame recomputes it.
     */
    public final void showTimedPrompt(int playerIndex, short timeLimit, String message, Vector choices) {
	this.currentPlayer = playerIndex;
		
	this.resetBoard();
		
	boardImage = createEmptyBoard();
	this.phase = 1;
	this.totalSeconds = timeLimit;
	this.minutes = timeLimit / 60;
	this.seconds = (timeLimit % 60);
	this.startMillis = System.currentTimeMillis();
	this.messageLines = null;
	this.messageLines = TextRenderer.labelFont.wrapText(message, ChatScreen2.panelWidth - 30);
	this.itemList.removeAllElements();
		
	// Stores each choice's toString, so itemList only ever holds strings.
	for (int itemIdx = 0; itemIdx < choices.size(); itemIdx++) {
	    this.itemList.addElement(choices.elementAt(itemIdx).toString());
	}
    }
	
    /**
     * Restarts the clock from now but keeps the previous totalSeconds, so the countdown starts
     * again from that earlier limit.
     */
    public final void showPrompt(int playerIndex, String message, Vector choices, byte cellX, byte cellY, int cellValue) {
	this.currentPlayer = playerIndex;
	this.startMillis = System.currentTimeMillis();
	this.messageLines = null;
	this.messageLines = TextRenderer.labelFont.wrapText(message, ChatScreen2.panelWidth - 30);
	this.itemList.removeAllElements();
		
	for (int itemIdx = 0; itemIdx < choices.size(); itemIdx++) {
	    this.itemList.addElement(choices.elementAt(itemIdx).toString());
	}
		
	this.phase = 2;
	// renderBoard writes the cell into boardCells before drawing, so the picture and the grid stay
	// in step.
	boardImage = renderBoard(cellValue, cellX, cellY);
	// Puts the cursor on the cell just placed: cellX 3, cellY 2 gives 2*7+3 = 17.
	this.selectedCell = cellY * 7 + cellX;
    }
	
    /**
     * Phase 3 starts with the first choice highlighted.
     */
    public final void beginSelection() {
	this.phase = 3;
	this.selectedItem = 0;
    }
	
    /**
     * Draws sprite 55, which renderBoard uses for empty cells, at a 22-px pitch for all 49 cells
     * on a filled 152×152 image.
     */
    private static Image createEmptyBoard() {
	Image boardImg = Image.createImage(152, 152);
	Graphics boardG = boardImg.getGraphics();
		
	boardG.setColor(281709);
	boardG.fillRect(0, 0, 152, 152);
		
	for (int row = 0; row < 7; row++) {
	    for (int col = 0; col < 7; col++) {
		UiSprites.drawBallSprite(boardG, 55, col * 22, row * 22, 0, 0);
	    }
	}
	
	return boardImg;
    }
	
    /**
     * Stores cellValue at [cellY][cellX], then redraws every cell: sprite 57 for the local
     * player's id, 55 for -1 and 58 for any other id. Coordinates outside 0..6 throw
     * ArrayIndexOutOfBoundsException before anything is drawn.
     */
    private Image renderBoard(int cellValue, int cellX, int cellY) {
	this.boardCells[cellY][cellX] = cellValue;
		
	Image boardImg = Image.createImage(152, 152);
	Graphics boardG = boardImg.getGraphics();
		
	boardG.setColor(281709);
	boardG.fillRect(0, 0, 152, 152);
		
	for (int row = 0; row < 7; row++) {
	    for (int col = 0; col < 7; col++) {
		if (this.boardCells[row][col] == LoginScreen.playerId) {
		    UiSprites.drawBallSprite(boardG, 57, col * 22, row * 22, 0, 0);
		} else if (this.boardCells[row][col] == -1) {
		    UiSprites.drawBallSprite(boardG, 55, col * 22, row * 22, 0, 0);
		} else {
		    UiSprites.drawBallSprite(boardG, 58, col * 22, row * 22, 0, 0);
		}
	    }
	}
		
	return boardImg;
    }
	
    /**
     * lastIndex holds a player id: paint puts the fixed label over the slot with that id, and when
     * it equals the local id, phase 0 offers the start menu.
     */
    public final void initPlayers(int index, Character[] players, boolean myTurn) {
	this.resetBoard();
	boardImage = createEmptyBoard();
		
	TextScroller.setText("");
	this.localReady = false;
		
	if (myTurn) {
	    this.phase = 1;
	} else {
	    this.phase = 0;
	}
		
	this.lastIndex = index;
		
	// Needs players to have at least itemCount entries. An empty slot keeps a fresh Character with
	// only id -1, so later id checks never meet null. An occupied slot takes the passed object
	// itself, facing 0 in slot 0 and Character.facingRight in slot 1.
	for (int playerIdx = 0; playerIdx < this.itemCount; playerIdx++) {
	    this.items3[playerIdx] = new Character();
	    this.items3[playerIdx].id = players[playerIdx].id;
			
	    if (this.items3[playerIdx].id != -1) {
		this.items3[playerIdx] = players[playerIdx];
				
		if (playerIdx == 0) {
		    this.items3[playerIdx].facing = 0;
		} else {
		    this.items3[playerIdx].facing = Character.facingRight;
		}
	    }
	}
		
	// No one's turn yet, so board input and the Select key stay off until a prompt names a player.
	this.currentPlayer = -1;
	this.itemList.removeAllElements();
    }
	
    /**
     * Replaces the slot with the given object and sets the same facing rule as initPlayers.
     */
    public final void setPlayer(int slot, Character character) {
	if (this.items3[slot] == null) {
	    this.items3[slot] = new Character();
	}
		
	this.items3[slot] = character;
		
	if (slot == 0) {
	    this.items3[slot].facing = 0;
	} else {
	    this.items3[slot].facing = Character.facingRight;
	}
    }
	
    /**
     * readyState 1 marks the slot ready, in its Character. For the local player, localReady follows it,
     * which selects the Not Ready menu in phase 0.
     */
    public final void setReady(int slot, int readyState) {
	// Any readyState other than 1 counts as not ready.
	if (readyState == 1) {
	    this.items3[slot].readyState = 1;
	    if (this.items3[slot].id == LoginScreen.playerId) {
		this.localReady = true;
	    }
	} else {
	    this.items3[slot].readyState = 0;
	    if (this.items3[slot].id == LoginScreen.playerId) {
		this.localReady = false;
	    }
	}
    }
	
    /**
     * If the slot is the local player's, sends level choice -1 and RoomListScreen.lastRoom;
     * otherwise it empties the slot, id -1 and not ready, so paint skips it.
     */
    public final void onItemChosen(int playerIndex, int slot) {
	this.lastIndex = playerIndex;
		
	if (this.items3[slot].id == LoginScreen.playerId) {
	    ServerRequests.sendLevelChoice(-1);
	    ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
	} else {
	    this.items3[slot].id = -1;
	    this.items3[slot].readyState = 0;
	}
    }
	
    /**
     * Applies an opponent's or own move and returns to phase 0 with no turn and every occupied
     * slot unready.
     */
    public final void setMove(byte cellX, byte cellY, int cellValue) {
	ChatScreen2.modalOpen = false;
		
	// An exception from bad coordinates is swallowed, so the phase and ready reset below still
	// happen.
	try {
	    boardImage = renderBoard(cellValue, cellX, cellY);
	}
	catch (Exception e) {
	}
		
	this.currentPlayer = -1;
	this.phase = 0;
	this.localReady = false;
		
	for (int playerIdx = 0; playerIdx < this.itemCount; playerIdx++) {
	    if (this.items3[playerIdx].id != -1) {
		this.items3[playerIdx].readyState = 0;
	    }
	}
    }
	
    public final void handleInput(boolean[] keys, boolean[] prevKeys, int[] keyHistory) {
	int playerIdx;
		
	// Only occupied slots animate; an empty slot's Character is a bare placeholder.
	for (playerIdx = 0; playerIdx < this.itemCount; playerIdx++) {
	    if (this.items3[playerIdx].id != -1) {
		this.items3[playerIdx].advanceFrame();
	    }
	}
		
	// In phase 0 the center key is rebuilt every frame, so it follows host and ready changes at
	// once: the player whose id is lastIndex gets the start menu, a ready player gets Not Ready
	// and anyone else gets Ready.
	if (this.phase == 0) {
	    if (LoginScreen.playerId == this.lastIndex) {
		this.centerOption = new ActionEntry(Strings.getMenu(), new StartMenuAction2(this));
	    } else if (this.localReady) {
		this.centerOption = new ActionEntry(Strings.getMenu(), new NotReadyMenuAction(this));
	    } else {
		this.centerOption = new ActionEntry(Strings.getMenu(), new ReadyMenuAction(this));
	    }
	}
		
	if (this.phase == 1 || this.phase == 2 || this.phase == 3) {
	    long now = System.currentTimeMillis();
	    // Whole elapsed seconds come off the limit and the result is clamped at 0. With
	    // totalSeconds 60, 12,900 ms elapsed gives 60-12 = 48 (00:48), and 75,400 ms gives -15,
	    // shown as 00:00.
	    long remaining = this.totalSeconds - (now - this.startMillis) / 1000L;
			
	    if (remaining < 0L) {
		remaining = 0L;
	    }
			
	    if (remaining >= 0L) {
		this.minutes = remaining / 60L;
		this.seconds = remaining % 60L;
	    }
	}
		
	if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen && (this.phase == 1 || this.phase == 2)) {
	    // At most one step per frame. Keys 14 and 15 move one cell and carry across rows (cell 7
	    // back to 6); keys 12 and 13 move a whole row, bounded so the cursor stays in 0..48.
	    if (keys[14] && this.selectedCell > 0) {
		--this.selectedCell;
	    } else if (keys[15] && this.selectedCell < 48) {
		++this.selectedCell;
	    } else if (keys[12] && this.selectedCell > 6) {
		this.selectedCell -= 7;
	    } else if (keys[13] && this.selectedCell < 42) {
		this.selectedCell += 7;
	    }
			
	    // Only the player whose turn it is gets a Select key that sends the cursor cell.
	    if (this.currentPlayer == LoginScreen.playerId) {
		this.centerOption = new ActionEntry(Strings.getSelect(), new MoveCursorAction(this));
	    } else {
		this.centerOption = null;
	    }
	}
		
	++this.blinkTick;
	if (this.blinkTick > 5) {
	    this.blinkTick = 0;
	}
		
	int hitIndex;
	// On pointer release during the local turn, the tap is tested against a 7×7 grid of 22-px
	// cells whose origin is the board's top-left corner. A result of -1 sends the cursor cell as
	// column and row, -2 is ignored, and any other value becomes the new cursor.
	if ((this.phase == 2 || this.phase == 1) && this.currentPlayer == LoginScreen.playerId && !ChatScreen2.menuOpen && !ChatScreen2.modalOpen && GameCanvas.pointerUp) {
	    this.dragging = false;
	    hitIndex = ChatScreen2.gridIndexAt(GameCanvas.pointerX, GameCanvas.pointerY, this.selectedCell, 7, 7, 22, this.boardY, this.centerX - 76, 48);
			
	    if (hitIndex != -2) {
		if (hitIndex == -1) {
		    ServerRequests.sendTwoBytes((byte)(this.selectedCell % 7), (byte)(this.selectedCell / 7));
		} else {
		    this.selectedCell = hitIndex;
		}
	    }
	}
		
	if (this.phase == 3) {
	    if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
		if (GameCanvas.pointerDown) {
		    if (!this.dragging) {
			this.dragStartY = scrollY;
			this.dragging = true;
		    }
					
		    // Dragging up scrolls down: dragStartY 40, pointer started at 200 and now at 150 gives
		    // targetY 90. It is bounded to 30 px past either end of the list.
		    targetY = this.dragStartY + (GameCanvas.pointerStartY - GameCanvas.pointerY);
		    if (targetY < -30) {
			targetY = -30;
		    }
					
		    if (targetY > maxScrollY + 30) {
			targetY = maxScrollY + 30;
		    }
		}
				
		// Keys 13 and 12 cycle the highlight with wrap-around: with 3 items, 2 goes to 0 and 0
		// goes to 2. The key is then cleared in GameCanvas.pressedKeys.
		if (keys[13]) {
		    GameCanvas.pressedKeys[13] = false;
		    ++this.selectedItem;
		    if (this.selectedItem >= this.itemList.size()) {
			this.selectedItem = 0;
		    }
					
		    updateScroll();
		} else if (keys[12]) {
		    GameCanvas.pressedKeys[12] = false;
		    --this.selectedItem;
		    if (this.selectedItem < 0) {
			this.selectedItem = this.itemList.size() - 1;
		    }
					
		    updateScroll();
		}
	    }
			
	    // On the local turn, a tap that moved under 10 px sends the highlighted index if rowAt
	    // returns -1, or otherwise moves the highlight to the tapped 30-px row. Other players can
	    // only move the highlight.
	    if (this.currentPlayer == LoginScreen.playerId) {
		this.centerOption = new ActionEntry(Strings.getSelect(), new PlaceItemAction(this));
		if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen && GameCanvas.pointerUp) {
		    this.dragging = false;
		    int dragDistance = Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY);
		    if (dragDistance < 10) {
			hitIndex = ChatScreen2.rowAt(GameCanvas.pointerX, GameCanvas.pointerY, scrollY, this.selectedItem, GameCanvas.screenWidth / 2, listTop, 30, this.itemList.size() - 1);
			if (hitIndex != -2) {
			    if (hitIndex == -1) {
				ServerRequests.sendByteRequestB((byte)this.selectedItem);
			    } else {
				this.selectedItem = hitIndex;
			    }
			}
		    }
		}
	    } else if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen && GameCanvas.pointerUp) {
		this.dragging = false;
		int dragDistance = Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY);
		if (dragDistance < 10) {
		    hitIndex = ChatScreen2.rowAt(GameCanvas.pointerX, GameCanvas.pointerY, scrollY, this.selectedItem, GameCanvas.screenWidth / 2, listTop, 30, this.itemList.size() - 1);
		    if (hitIndex != -2) {
			this.selectedItem = hitIndex;
		    }
		}
	    }
	}
		
	// The parent's input handling runs last, after this screen has set centerOption for the frame.
	this.updateAnimation();
	super.handleInput(keys, prevKeys, keyHistory);
    }
	
    /**
     * Lists every occupied slot that is not the local player. Each entry gets a CancelAction
     * carrying that opponent's id, and Select runs the entry at menuSelected. With the
     * constructor's two slots the list holds at most one opponent.
     */
    public final void openKickMenu() {
	ChatScreen2.modalOpen = false;
		
	Vector opponents = new Vector();
		
	int index;
	for (index = 0; index < this.itemCount; ++index) {
	    if (this.items3[index].id != -1 && this.items3[index].id != LoginScreen.playerId) {
		opponents.addElement(this.items3[index]);
	    }
	}
		
	String[] labels = new String[opponents.size()];
	Action[] actions = new Action[opponents.size()];
		
	for (index = 0; index < opponents.size(); ++index) {
	    Character opponent = (Character) opponents.elementAt(index);
	    labels[index] = opponent.label;
	    System.out.println(labels[index]);
	    actions[index] = new CancelAction(this, opponent.id);
	}
		
	ActionEntry confirmEntry = new ActionEntry(Strings.getSelect(), new ConfirmMenuSelectAction(this, actions));
	ActionEntry backEntry = new ActionEntry(Strings.getBack(), new ClearFlagAction5(this));
	int orientation = 2;
	this.openMenu(labels, actions, confirmEntry, backEntry, orientation);
    }
	
    // Draws the remaining time as mm:ss.
    private void drawTime(Graphics g) {
	String minuteText;
	// Each part below 10 gets a leading zero, so 5 minutes 7 seconds reads 05:07.
	if (this.minutes < 10L) {
	    minuteText = (new StringBuffer("0")).append(this.minutes).toString();
	} else {
	    minuteText = (new StringBuffer(String.valueOf(this.minutes))).toString();
	}
		
	String secondText;
	if (this.seconds < 10L) {
	    secondText = (new StringBuffer("0")).append(this.seconds).toString();
	} else {
	    secondText = (new StringBuffer(String.valueOf(this.seconds))).toString();
	}
		
	// Phase 0 draws no time. Phases 1 and 2 right-align it at the top-right corner; phase 3 puts
	// it inside the panel on screens at least 284 tall and at the top right otherwise.
	if (this.phase == 1 || this.phase == 2) {
	    StringBuffer timeBuffer = (new StringBuffer(String.valueOf(minuteText))).append(":");
	    String secondPart = secondText;
	    String timeText = timeBuffer.append(secondPart).toString();
	    TextRenderer.titleFont.drawText(g, timeText, screenWidth - 5, 5, 1);
	}
		
	if (this.phase == 3) {
	    if (screenHeight >= 284) {
		StringBuffer timeBuffer = (new StringBuffer(String.valueOf(minuteText))).append(":");
		String secondPart = secondText;
		String timeText = timeBuffer.append(secondPart).toString();
		TextRenderer.titleFont.drawText(g, timeText, this.panelX + 16, this.panelY + 12, 0);
	    } else {
		StringBuffer timeBuffer = (new StringBuffer(String.valueOf(minuteText))).append(":");
		String secondPart = secondText;
		String timeText = timeBuffer.append(secondPart).toString();
		TextRenderer.titleFont.drawText(g, timeText, screenWidth - 5, 5, 1);
	    }
	}
    }
	
    public final void paint(Graphics g) {
	SplashScreen.tileBackground(g);
	// classImage is skipped only in phase 3 on the local turn, where the choice panel takes its
	// place.
	if (this.phase != 3) {
	    g.drawImage(classImage, this.layoutX, this.layoutY, 0);
	}
		
	if (this.phase == 3 && this.currentPlayer != LoginScreen.playerId) {
	    g.drawImage(classImage, this.layoutX, this.layoutY, 0);
	}
		
	this.timerLabel.paint(g, this.panelX + this.halfPanelWidth, this.panelY);
	// The board is hidden only for the local player in phase 3, while they pick from the list.
	if (LoginScreen.playerId == this.currentPlayer) {
	    if (this.phase == 1 || this.phase == 2 || this.phase == 0) {
		g.drawImage(boardImage, this.centerX - 76, this.boardY, 0);
	    }
	} else {
	    g.drawImage(boardImage, this.centerX - 76, this.boardY, 0);
	}
		
	this.drawTime(g);
	int playerIdx;
	// Screens under 284 tall have no room for the slots during play, so the current player's
	// blinking name is drawn at the panel top instead.
	if (screenHeight < 284) {
	    for (playerIdx = 0; playerIdx < this.itemCount; ++playerIdx) {
		if (this.items3[playerIdx].id == this.currentPlayer && this.items3[playerIdx].id != -1 && this.blinkTick < 4) {
		    TextRenderer.bodyFont.drawText(g, this.items3[playerIdx].label, this.panelX + this.halfPanelWidth, this.panelY, 2);
		}
	    }
	}
		
	if (screenHeight >= 284 || screenHeight < 284 && this.phase == 0) {
	    for (playerIdx = 0; playerIdx < this.itemCount; ++playerIdx) {
		if (this.items3[playerIdx].id != -1) {
		    // Slot 0's table is drawn with transform 2, the MIDP mirror, so the two tables face
		    // each other.
		    if (playerIdx == 0) {
			g.drawRegion(tableImage, 0, 0, tableImage.getWidth(), tableImage.getHeight(), 2, this.itemBounds[playerIdx].x - 6, this.itemBounds[playerIdx].y - 20, 0);
		    } else {
			g.drawImage(tableImage, this.itemBounds[playerIdx].x - 43, this.itemBounds[playerIdx].y - 20, 0);
		    }
					
		    this.items3[playerIdx].renderAt(g, this.itemBounds[playerIdx].x, this.itemBounds[playerIdx].y + 20);
		    if (this.items3[playerIdx].id != this.currentPlayer || this.blinkTick < 4) {
			TextRenderer.bodyFont.drawText(g, this.items3[playerIdx].label, this.itemBounds[playerIdx].x, this.itemBounds[playerIdx].y - 30, 2);
		    }
					
		    this.items3[playerIdx].owner.draw(g);
		    // In phase 0 the slot whose id is lastIndex gets the fixed text label; other ready
		    // slots get sprite 14.
		    if (this.phase == 0) {
			if (this.items3[playerIdx].id == this.lastIndex) {
			    TextRenderer.titleFont.drawText(g, "CHỦ", this.itemBounds[playerIdx].x, this.itemBounds[playerIdx].y - 45, 3);
			} else if (this.items3[playerIdx].readyState == 1) {
			    UiSprites.drawSprite(g, 14, this.itemBounds[playerIdx].x, this.itemBounds[playerIdx].y - 40, 3);
			}
		    }
					
		    // Sprite 60 marks the local player's slot and 59 any other; it goes right of slot 0
		    // and left of slot 1.
		    if (this.items3[playerIdx].id == LoginScreen.playerId) {
			if (playerIdx == 0) {
			    UiSprites.drawBallSprite(g, 60, this.itemBounds[playerIdx].x + 20, this.itemBounds[playerIdx].y - 13, 0, 0);
			} else {
			    UiSprites.drawBallSprite(g, 60, this.itemBounds[playerIdx].x - 38, this.itemBounds[playerIdx].y - 13, 0, 0);
			}
		    } else if (playerIdx == 0) {
			UiSprites.drawBallSprite(g, 59, this.itemBounds[playerIdx].x + 20, this.itemBounds[playerIdx].y - 13, 0, 0);
		    } else {
			UiSprites.drawBallSprite(g, 59, this.itemBounds[playerIdx].x - 38, this.itemBounds[playerIdx].y - 13, 0, 0);
		    }
					
		    if (this.items3[playerIdx].points > 0) {
			TextRenderer.bodyFont.drawText(g, (new StringBuffer(String.valueOf(this.items3[playerIdx].points))).toString(), this.slotBounds[playerIdx].x, this.slotBounds[playerIdx].y, 2);
		    }
		}
	    }
	}
		
	// The cursor sprite depends on who owns the cell under it: 51 empty, 53 local, 54 other. It is
	// drawn 3 px up and left of the cell.
	if (LoginScreen.playerId == this.currentPlayer && (this.phase == 1 || this.phase == 2)) {
	    if (this.boardCells[this.selectedCell / 7][this.selectedCell % 7] == -1) {
		UiSprites.drawBallSprite(g, 51, GameCanvas.screenWidth / 2 - 76 + this.selectedCell % 7 * 22 - 3, this.boardY + this.selectedCell / 7 * 22 - 3, 0, 0);
	    } else if (this.boardCells[this.selectedCell / 7][this.selectedCell % 7] == LoginScreen.playerId) {
		UiSprites.drawBallSprite(g, 53, GameCanvas.screenWidth / 2 - 76 + this.selectedCell % 7 * 22 - 3, this.boardY + this.selectedCell / 7 * 22 - 3, 0, 0);
	    } else {
		UiSprites.drawBallSprite(g, 54, GameCanvas.screenWidth / 2 - 76 + this.selectedCell % 7 * 22 - 3, this.boardY + this.selectedCell / 7 * 22 - 3, 0, 0);
	    }
	}
		
	if (this.phase == 3) {
	    this.drawPanel(g);
	    this.drawTime(g);
			
	    int rowY;
	    // Message lines start lower on tall screens and sit 20 px apart; the list begins right
	    // after them.
	    if (screenHeight >= 284) {
		rowY = this.panelY + 50;
	    } else {
		rowY = this.panelY + 20;
	    }
			
	    for (int lineIdx = 0; lineIdx < this.messageLines.length; ++lineIdx) {
		TextRenderer.labelFont.drawText(g, this.messageLines[lineIdx], this.panelX + 12, rowY, 0);
		rowY += 20;
	    }
			
	    this.listTop = rowY;
	    this.listLimit = 130;
	    // The list area is the space above a 27-px bottom bar, capped at 130 and centered when
	    // larger. For example, screenHeight 320 and rowY 130 leave 163, which gives offset
	    // (163-130)>>1 = 16, list top 146 and height 130.
	    if (this.screenHeight - 27 - rowY > this.listLimit) {
		this.listOffset = this.screenHeight - 27 - rowY - this.listLimit >> 1;
		rowY += this.listOffset;
		this.listTop = rowY;
		this.bottomY = this.listLimit;
	    } else {
		this.bottomY = this.screenHeight - 27 - rowY;
	    }
			
	    // Clips to the list area before shifting by the scroll, so rows scrolled outside it are
	    // not drawn.
	    g.setClip(0, rowY, screenWidth, this.bottomY);
	    this.onPaintExtra(g);
			
	    // Rows are 30 px apart: 120×26 rounded bars, with the highlighted one in a different
	    // color.
	    for (int itemIdx = 0; itemIdx < this.itemList.size(); ++itemIdx) {
		if (this.selectedItem == itemIdx) {
		    g.setColor(6216682);
		} else {
		    g.setColor(6250591);
		}
				
		g.fillRoundRect(this.panelX + this.halfPanelWidth - 60, rowY, 120, 26, 15, 15);
		TextRenderer.labelFont.drawText(g, this.itemList.elementAt(itemIdx).toString(), this.panelX + this.halfPanelWidth, rowY + 4, 2);
		rowY += 30;
	    }
	}
		
	super.paint(g);
    }
	
    /**
     * Resets any translation to the origin, then shifts by the scroll offsets, so list rows are
     * drawn in scrolled coordinates.
     */
    public final void onPaintExtra(Graphics g) {
	g.translate(-g.getTranslateX(), -g.getTranslateY());
	g.translate(-scrollX, -scrollY);
    }
}
