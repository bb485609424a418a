/*
 * Shows a table's chat as a vertical list of 50-pixel rows, with speakers drawn alternately at the
 * left and right edge. loadRoomState replaces the player lists and the chat lines. addChatLine
 * appends a line and trims the list to ten. Both then recompute the scroll limit through onEnter
 * and recentre the selection through updateScroll. Each handleInput tick animates the players and
 * the notice ticker, turns pointer drags into a scroll target and taps or keys into a selected
 * line, then hands over to ChatScreen2. paint draws only the rows inside the view and moves
 * trayTargetY to the selected bubble.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class ChatScreen extends ChatScreen2 implements Interactive {
    /**
     * Characters whose chat lines can be drawn, looked up by id through findPlayer.
     */
    private Vector players;
    /**
     * Id-only copies of the players in the room; addChatLine checks them before dropping a speaker
     * from players.
     */
    private Vector recentPlayers;
    /**
     * TextBlocks with the oldest first, capped at ten by addChatLine.
     */
    private Vector chatLines;
    /**
     * Gates both TextScroller.advance in handleInput and TextScroller.paint in paint.
     */
    private boolean hasNotice;
    /**
     * Index into chatLines; it is -1 while the list is empty.
     */
    private int selectedLine;
    /**
     * Y where the list starts, just below the 44-pixel header bar that paint fills.
     */
    private int listTop;
    /**
     * Counts ticks from 0 to 12 and then restarts; blinkPhase is 1 for counts 7 to 12, so paint
     * swaps sprites 88 and 89 every six ticks.
     */
    private int frameCounter;
    private int blinkPhase;
    /**
     * scrollY captured when a drag begins, held until the pointer is released.
     */
    private int savedScroll;
    private boolean scrollSaved;
    /**
     * Half-open range of rows drawn by the last paint.
     */
    private int firstVisible;
    private int lastVisible;
    
    /**
     * onEnter runs only after listTop and frameHeight are set, because it reads them; with no
     * lines yet it leaves maxScrollY at 0.
     */
    public ChatScreen() {
        this.frameCounter = 0;
        this.blinkPhase = 0;
        this.savedScroll = 0;
        this.scrollSaved = false;
        this.players = new Vector();
        this.recentPlayers = new Vector();
        this.chatLines = new Vector();
        this.leftOption = new ActionEntry("Chat", new ToggleConnectionAction(this));
        this.rightOption = new ActionEntry(Strings.getExit(), new ConfirmLeaveAction3(this));
        this.centerOption = this.vipEmoticonTab;
        this.listTop = 44;
        this.frameHeight = 50;
        this.onEnter();
        this.scrollY = 0;
    }
    
    @Override
    public final void onEnter() {
        this.bottomY = GameCanvas.screenHeight - this.listTop - ScreenNavigator.headerBottom - 4;
        this.maxScrollY = this.chatLines.size() * this.frameHeight - this.bottomY;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
    }
    
    /**
     * Entries with id -1 are empty seats and are skipped. recentPlayers gets fresh Characters that
     * hold only the id, while players keep the passed objects, which are animated and drawn. The
     * passed vector becomes chatLines as it is, and the selection moves to its last line.
     */
    public final void loadRoomState(final Character[] array, final Character[] array2, final boolean hasNotice, final Vector chatLines) {
        TextScroller.setText("");
        this.hasNotice = hasNotice;
        this.players.removeAllElements();
        this.recentPlayers.removeAllElements();
        for (int i = 0; i < array2.length; ++i) {
            if (array2[i].id != -1) {
                final Character character = new Character();
                character.id = array2[i].id;
                this.recentPlayers.addElement(character);
            }
        }
        for (int j = 0; j < array.length; ++j) {
            // The temporary Character only carries the id for the -1 test.
            final Character character2 = new Character();
            character2.id = array[j].id;
            if (character2.id != -1) {
                final Character character3 = array[j];
                this.players.addElement(character3);
            }
        }
        this.chatLines.removeAllElements();
        this.chatLines = chatLines;
        this.selectedLine = chatLines.size() - 1;
        // Announces the arrival to the server with a fixed chat message.
        ServerRequests.sendChatMessage("vào bàn");
        this.onEnter();
        this.updateScroll();
    }
    
    /**
     * Turns the ticker on and sets its text inside the header bar at x 37, y 2, 54 pixels narrower
     * than the screen. showStatus only replaces the text, so that text shows only once a notice
     * has enabled the ticker.
     */
    public final void showNotice(final String s) {
        this.hasNotice = true;
        TextScroller.setText(s, 37, 2, this.screenWidth - 54);
    }
    
    public final void showStatus(final String s) {
        TextScroller.setText(s, 37, 2, this.screenWidth - 54);
    }
    
    @Override
    public final void handleInput(final boolean[] array, final boolean[] array2, final int[] array3) {
        for (int i = 0; i < this.chatLines.size(); ++i) {
            this.findPlayer(((TextBlock)this.chatLines.elementAt(i)).mode);
        }
        for (int j = 0; j < this.players.size(); ++j) {
            final Character character = (Character)this.players.elementAt(j);
            if (character != null) {
                character.advanceFrame();
            }
        }
        if (this.hasNotice) {
            TextScroller.advance();
        }
        ++this.frameCounter;
        if (this.frameCounter > 12) {
            this.blinkPhase = 0;
            this.frameCounter = 0;
        }
        else if (this.frameCounter > 6) {
            this.blinkPhase = 1;
        }
        if (GameCanvas.pointerDown) {
            if (!this.scrollSaved) {
                this.savedScroll = this.scrollY;
                this.scrollSaved = true;
            }
            // Dragging scrolls by the distance from the press point; for example savedScroll 100,
            // start 200 and current 150 give 150. The target may overshoot each end by 30.
            this.targetY = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (this.targetY < -30) {
                this.targetY = -30;
            }
            if (this.targetY > this.maxScrollY + 30) {
                this.targetY = this.maxScrollY + 30;
            }
        }
        // Any release drops the drag anchor; releases over the bottom bar select no line.
        if (GameCanvas.pointerUp) {
            this.scrollSaved = false;
        }
        if (GameCanvas.pointerUp && GameCanvas.pointerY < GameCanvas.screenHeight - ScreenNavigator.headerBottom) {
            // a short drag counts as a tap that selects the line under the pointer
            if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
                // Rows are tested in content coordinates, pointer y plus scrollY, and both edges
                // are exclusive. For example listTop 44, scroll 0 and pointer 120 fall in row 1
                // (94 to 144).
                int n = this.listTop;
                for (int k = 0; k < this.chatLines.size(); ++k) {
                    this.chatLines.elementAt(k);
                    if (GameCanvas.pointerY + this.scrollY < n + 50 && GameCanvas.pointerY + this.scrollY > n) {
                        this.selectedLine = k;
                        this.trayTargetY = n - 2;
                    }
                    n += 50;
                }
            }
        }
        // Keys 13 and 12 step the selection forward and back with wraparound, and only while no
        // menu or modal is open. Clearing pressedKeys makes each press count once.
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
            if (array[13]) {
                GameCanvas.pressedKeys[13] = false;
                ++this.selectedLine;
                if (this.selectedLine >= this.chatLines.size()) {
                    this.selectedLine = 0;
                }
                this.updateScroll();
            } else if (array[12]) {
                GameCanvas.pressedKeys[12] = false;
                --this.selectedLine;
                if (this.selectedLine < 0) {
                    this.selectedLine = this.chatLines.size() - 1;
                }
                this.updateScroll();
            }
        }
        this.updateAnimation();
        super.handleInput(array, array2, array3);
    }
    
    @Override
    public final void onPaintExtra(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.translate(-this.scrollX, -this.scrollY);
    }
    
    public final void updateScroll() {
        // Centres the selected line, but only when the lines overflow the view. For example, line
        // 6 and view 300 give 300 - 150 + 25 = 175, which is then clamped to 0..maxScrollY.
        if (this.bottomY < this.chatLines.size() * this.frameHeight) {
            this.targetY = this.selectedLine * this.frameHeight - this.bottomY / 2 + this.frameHeight / 2;
            if (this.targetY < 0) {
                this.targetY = 0;
            }
            if (this.targetY > this.maxScrollY) {
                this.targetY = this.maxScrollY;
            }
        }
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        SplashScreen.tileBackground(graphics);
        graphics.setColor(16492828);
        graphics.fillRect(0, 0, this.screenWidth, this.listTop);
        if (this.blinkPhase == 0) {
            UiSprites.drawSpriteFlipped(graphics, 88, 5, 40, 36, 2);
        }
        else {
            UiSprites.drawSpriteFlipped(graphics, 89, 5, 40, 36, 2);
        }
        if (this.hasNotice) {
            TextScroller.paint(graphics);
        }
        graphics.setClip(0, this.listTop, this.screenWidth, this.bottomY);
        this.onPaintExtra(graphics);
        final int frameHeight = this.frameHeight;
        final int size = this.chatLines.size();
        final int bottomY = this.bottomY;
        final int scrollY = this.scrollY;
        // only the lines inside the visible window are drawn
        this.firstVisible = 0;
        this.lastVisible = size;
        if (scrollY > 0) {
            // For example scrollY 175 gives row 3 as the first visible row.
            this.firstVisible = scrollY / frameHeight;
        }
        if (this.lastVisible * frameHeight > bottomY) {
            // Two extra rows cover the rows that are partly visible at both ends; for example a
            // view of 300 from row 3 gives 3 + 6 + 2 = 11, which is clamped to a size of 10.
            this.lastVisible = this.firstVisible + bottomY / frameHeight + 2;
            if (this.lastVisible > size) {
                this.lastVisible = size;
            }
        }
        // Content y of the first drawn row; the translation set by onPaintExtra turns it into
        // screen y.
        int rowY = this.listTop + 2 + this.firstVisible * this.frameHeight;
        for (int i = this.firstVisible; i < this.lastVisible; ++i) {
            final TextBlock textBlock = (TextBlock)this.chatLines.elementAt(i);
            final Character player;
            if ((player = this.findPlayer(textBlock.mode)) != null) {
                // The speaker's avatar sits at x 25 on even rows and 25 from the right edge on odd
                // rows, at rowY + 44.
                int n = 25;
                if (i % 2 == 1) {
                    n = this.screenWidth - 25;
                }
                player.renderAt(graphics, n, rowY + 44);
            }
            int n2 = rowY + 3;
            // moodIndex -1 means a text bubble, white on odd lines. Any other value draws an
            // emoticon image without a bubble.
            if (textBlock.moodIndex == -1) {
                int n3 = 48;
                if (i % 2 == 1) {
                    n3 = this.screenWidth - 48 - textBlock.width;
                    graphics.setColor(16777215);
                }
                else {
                    graphics.setColor(16179633);
                }
                graphics.fillRoundRect(n3, rowY, textBlock.width, textBlock.height, 5, 5);
                graphics.setColor(0);
                graphics.drawRoundRect(n3, rowY, textBlock.width, textBlock.height, 5, 5);
                // Only text bubbles get the extra outline and move the tray, so a selected
                // emoticon line leaves trayTargetY where it was.
                if (this.selectedLine == i) {
                    this.trayTargetY = rowY - 2;
                    graphics.setColor(3997440);
                    graphics.drawRoundRect(n3, rowY, textBlock.width, textBlock.height, 5, 5);
                }
            }
            int n4 = 50;
            if (i % 2 == 1) {
                n4 = this.screenWidth - 46 - textBlock.width;
            }
            // Each wrapped line sits 10 pixels below the previous one. A non -1 emoticonIndex
            // draws an animated emoticon frame in place of the text.
            for (int j = 0; j < textBlock.lines.length; ++j) {
                if (textBlock.moodIndex != -1) {
                    int n5 = 50;
                    if (i % 2 == 1) {
                        n5 = this.screenWidth - 50 - EmoticonPanel.images[textBlock.moodIndex].getWidth();
                    }
                    graphics.drawImage(EmoticonPanel.images[textBlock.moodIndex], n5, n2 - 5, 0);
                }
                else if (textBlock.emoticonIndex == -1) {
                    TextRenderer.labelFont.drawString(graphics, textBlock.lines[j], n4, n2, 0);
                }
                else {
                    EmoticonPanel.emoticons.drawFrame(textBlock.emoticonIndex, n4 + 10, n2 + 8, 0, graphics);
                }
                n2 += 10;
            }
            rowY += 50;
        }
        // ChatScreen2 paints its layers after the list.
        super.paint(graphics);
    }
    
    /**
     * Linear search for the first player whose id matches; returns null if there is none. Callers
     * pass TextBlock.mode as the speaker id.
     */
    private Character findPlayer(final int id) {
        for (int i = 0; i < this.players.size(); ++i) {
            final Character character = (Character)this.players.elementAt(i);
            if (id == character.id) {
                return character;
            }
        }
        return null;
    }
    
    @Override
    public final void onKey(final int n) {
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
            DialogController.getInstance().openWithId(n, this);
        }
        super.onKey(n);
    }
    
    /**
     * Text that is empty after trimming is not sent. Nothing is added to chatLines here.
     */
    public final void sendMessage(final String s) {
        if (s.trim().equals("")) {
            return;
        }
        ServerRequests.sendChatMessage(s);
    }
    
    public final void addChatLine(final int n, final String s) {
        final TextBlock textBlock = new TextBlock(n, s);
        this.chatLines.addElement(textBlock);
        // keep at most 10 lines; the oldest speaker is forgotten unless still listed in recentPlayers
        if (this.chatLines.size() > 10) {
            final TextBlock textBlock2 = (TextBlock)this.chatLines.elementAt(0);
            final Character player;
            if ((player = this.findPlayer(textBlock2.mode)) != null) {
                final int id = player.id;
                boolean b = false;
                for (int i = 0; i < this.recentPlayers.size(); ++i) {
                    if (((Character)this.recentPlayers.elementAt(i)).id == id) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    this.players.removeElement(player);
                }
            }
            this.chatLines.removeElement(textBlock2);
        }
        this.selectedLine = this.chatLines.size() - 1;
        this.onEnter();
        this.updateScroll();
    }
    
    /**
     * The same object goes into both lists, and duplicates are not checked.
     */
    public final void addPlayer(final Character character) {
        new Character();
        final Character player = character;
        this.players.addElement(player);
        this.recentPlayers.addElement(player);
    }
    
    /**
     * Ids that findPlayer does not find are ignored.
     */
    public final void removePlayer(final int id) {
        final Character character;
        if ((character = this.findPlayer(id)) != null) {
            // When the departing id equals LoginScreen.playerId, only the two requests are sent.
            // Other players leave recentPlayers only. They stay in players until their oldest chat
            // line is trimmed.
            if (character.id == LoginScreen.playerId) {
                ServerRequests.sendLevelChoice(-1);
                ServerRequests.sendSelectIndex(RoomListScreen.lastRoom);
            }
            else {
                this.recentPlayers.removeElement(character);
            }
        }
    }
}
