/*
 * Moves, animates and draws one map character. Each frame, update() reads held keys or a pointer
 * release, but only for the sprite MapScreen marks as current or as the local player, and turns
 * them into a step (dx, dy) that it applies and then clears. A tap runs findPath, a breadth-first
 * search over the 24-pixel tile grid that stores packed tile waypoints; update() walks them from
 * the end of the array down to index 0 and then heads for the exact tapped point. Reaching or
 * pressing toward certain tile types loads maps, opens menus or sends server messages through
 * handleTileEvent and handleSignEvent, which rewrite shared MapScreen state such as worldState.
 * paint and renderAt draw the layered sprites, label and speech bubble from the counters that
 * update advances, and setBubbleText must run before showBubble so the bubble has lines and a
 * size.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * Character (units) logic are handled here
 */
public final class Character extends Sprite {

    public byte kind;
    /**
     * Holds stateIdle (0), stateMoving (1, driven by held keys) or stateWaiting (2, steering
     * toward touchX/touchY each frame until within speed pixels).
     */
    public int state;
    /**
     * Set to 0 when moving toward larger x and to facingRight (1) toward smaller x; paint flips
     * the layer sprites only for facingRight.
     */
    public int facing;
    public int pose;
    public int rank;
    /**
     * Step for the current frame, filled by tryStep or by the heading calculation, added to
     * posX/posY and reset to 0 at the end of update, so keyboard motion must be reasserted every
     * frame.
     */
    private int dx, dy;
    /**
     * Pixels per frame; also the snap distance when arriving at a target.
     */
    private int speed;
    private int heading = 0;
    private boolean visible;
    public String label;
    /**
     * Chooses which pose sequence bounds poseIndex; -1 skips the cycling altogether.
     */
    private int animType;
    public int readyState;
    public int points;
    public SpriteAnimation owner;
    private int poseIndex;
    public Vector layers;
    private int pathLength;
    /**
     * Waypoints packed as (row << 8) + column, destination first and start tile last.
     */
    private int[] path;
    /**
     * Index of the next waypoint to walk to; any value below 0 means no path is left and update
     * steers straight at touchX/touchY.
     */
    private int pathIndex = -2;
    private int destX;
    private int destY;
    /**
     * Pixel offset inside the start tile, added to each waypoint so the character keeps the same
     * position within every tile it crosses.
     */
    private int tileOffsetX;
    private int tileOffsetY;
    /**
     * Column into poseFrames, cycling through 0 to 7.
     */
    private int poseCounterB;
    /**
     * Only the lengths of these two sequences are read, as the wrap point for poseIndex.
     */
    private static byte[] poseSquenceA = {0, 0, 1, 1, 2, 2};
    private static byte[] poseSquenceB = {12, 13, 14, 15, 16};
    private int labelTextWidth;
    private int labelTextHeight;
    private int bubbleX;
    private int bubbleY;
    private String[] bubbleLines;
    private boolean drawMsgBubble;
    private int msgBubbleTimer;
    /**
     * Row 0 is used when idle and row 1 when moving or waiting; the value -1 lowers the first
     * sprite by a pixel, 0 draws the first sprite and 1 draws the second.
     */
    private static byte[][] poseFrames = {{0, 0, 0, 0, -1, -1, -1, -1}, {0, 0, 0, 0, 1, 1, 1, 1}};
    public static byte stateIdle = 0;
    public static byte stateMoving = 1;
    private static byte stateWaiting = 2;
    public static byte facingLeft = 0;
    public static byte facingRight = 1;

    /**
     * A new character is visible, walks 3 pixels per frame and does not cycle poses until animType
     * is set to 0 or 1.
     */
    public Character() {
        super();
        layers = new Vector();
        new Vector();
        speed = 3; // default speed
        visible = true;
        animType = -1;
    }

    /**
     * Setting touch and position to the same point leaves no pending walk; facing is judged
     * against the old position before it is overwritten.
     */
    public final void placeAt(int x, int y) {
        updateFacing(x);
        touchX = x;
        posX = touchX;
        touchY = y;
        posY = touchY;
    }

    /**
     * Walks in a straight line. For the selected character this works only while no path is left,
     * since pathIndex below 0 sends update() straight to touchX and touchY.
     */
    public final void moveTo(int x, int y) {
        updateFacing(x);
        touchX = x;
        touchY = y;
        // The waiting state makes update steer toward the new touch point and snap to it once it
        // is within speed pixels.
        state = stateWaiting;
    }

    private void updateFacing(int x) {
        if (x > posX) {
            facing = 0;
        } else if (x < posX) {
            facing = facingRight;
        }
    }

    /**
     * Runs once per frame: advances the animation counters, turns input into a step, steers along
     * any path or straight target, applies the step and clears it.
     */
    public final void update() {
        int i;

        // With animType 0 poseIndex cycles 0 to 5, with 1 it cycles 0 to 4, and any other
        // non-negative value pins it at 0.
        if (animType >= 0) {
            poseIndex++;
            switch (animType) {
                case 0:
                    i = poseSquenceA.length;
                    break;
                case 1:
                    i = poseSquenceB.length;
                    break;
                default:
                    i = 0;
            }
            if (poseIndex > i - 1) {
                poseIndex = 0;
            }
        }

        updateMsgBubble();
        advanceFrame();

        if (dx < 0)
            facing = facingRight;
        if (dx > 0)
            facing = 0;

        // Input is read only while no chat modal or menu is open.
        if (!ChatScreen2.modalOpen && !ChatScreen2.menuOpen) {
            if (MapScreen.currentSprite.id == id) {
                if (!MapScreen.overlayActive) {
                    // The step toward smaller y first checks the tile just above for map changes,
                    // and the step toward larger y checks for sign tiles.
                    if (GameCanvas.heldKeys[12]) {
                        handleTileEvent();

                        state = stateMoving;
                        // The vertical step passes the current dx, so a vertical step on its own
                        // is horizontally still.
                        tryStep(dx, -speed);
                    } else if (GameCanvas.heldKeys[13]) {
                        handleSignEvent();

                        state = stateMoving;
                        tryStep(dx, speed);
                    }
                    if (GameCanvas.heldKeys[14]) {
                        state = stateMoving;

                        // The horizontal probe reaches further than the actual step: with speed 3
                        // it tests a point 11 pixels left or 9 pixels right, while tryStep still
                        // moves only 3; passing dy keeps a vertical step taken this frame,
                        // allowing diagonal moves.
                        tryStep(-(speed + 8), dy);
                    } else if (GameCanvas.heldKeys[15]) {
                        state = stateMoving;

                        tryStep(speed + 6, dy);
                    }

                    // Releasing any direction key reports the current position, except in
                    // worldState 4, and the released flags are cleared so the report goes out
                    // once.
                    if ((GameCanvas.releasedKeys[12] || GameCanvas.releasedKeys[13])
                            || (GameCanvas.releasedKeys[14] || GameCanvas.releasedKeys[15])) {
                        if (MapScreen.worldState != 4)
                            ServerRequests.sendIntPairRequest(posX, posY);

                        GameCanvas.clearReleasedKeys();
                    }
                }

                // No key produced a step this frame, so the character drops back to idle and the
                // idle pose row.
                if ((dx == 0) && (dy == 0) && (state == stateMoving))
                    state = 0;
            }

            // A tap steers only the local player's character; on battle screens it counts only
            // inside the playing field, measured in world coordinates by adding the scroll offset.
            if (GameCanvas.pointerUp && id == MapScreen.localPlayerId) {
                if (!MapScreen.overlayActive) {
                    // prevent if the pointer is outside the battlefield
                    if (ScreenNavigator.currentScreen instanceof BattleScreen2) {
                        BattleScreen2 b = (BattleScreen2) ScreenNavigator.currentScreen;
                        if (b.inMatch) {
                            if ((ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX) >= 0
                                    && (ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX) <= 204
                                    && (ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY) >= 0
                                    && (ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY) <= 170) {
                                findPath();
                            }
                        }
                    } else if (ScreenNavigator.currentScreen instanceof BattleScreen) {
                        BattleScreen b = (BattleScreen) ScreenNavigator.currentScreen;
                        if (b.boardReady) {
                            if ((ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX) >= 0
                                    && (ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX) <= 238
                                    && (ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY) >= 0
                                    && (ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY) <= 238) {
                                findPath();
                            }
                        }
                    } else {
                        findPath();
                    }
                }
            }
        }

        if (state == stateWaiting) {
            if (id == MapScreen.localPlayerId) {
                if (pathIndex >= 0) {
                    // Unpacking a waypoint: for entry 0x0305 with tile offset (12, 12) the column
                    // is 5 and the row is 3, so the target is (132, 84).
                    int pathPos = path[pathIndex];
                    int pathy = (pathPos >> 8);
                    int pathx = (pathPos & 0xff);
                    touchX = (pathx * 24) + tileOffsetX;
                    touchY = (pathy * 24) + tileOffsetY;

                    // Within one step of the waypoint, the index moves to the next waypoint and
                    // the position is reported; once the index passes below 0 the final target
                    // becomes the exact tapped point rather than a tile.
                    if (GameUtil.distance(posX, posY, touchX, touchY) <= speed) {
                        pathIndex--;

                        if (MapScreen.worldState != 4)
                            ServerRequests.sendIntPairRequest(posX, posY);

                        if (pathIndex < 0) {
                            touchX = destX;
                            touchY = destY;
                        }
                    }
                } else {
                    // Arrival at the final point: snapping removes the leftover distance smaller
                    // than one step, and then the tile the character stands on can trigger a map
                    // change (worldState 3) or a sign event.
                    if (GameUtil.distance(posX, posY, touchX, touchY) <= speed) {
                        // snap to position
                        posX = touchX;
                        posY = touchY;
                        state = 0;

                        if (MapScreen.worldState == 3) {
                            handleTileEvent();
                            return;
                        }
                        handleSignEvent();
                        TileMap.canMoveTo(posX, posY);

                        return;
                    }
                }
            } else {
                // Characters other than the local player only snap to their target, with no tile
                // events.
                if (GameUtil.distance(posX, posY, touchX, touchY) <= speed) {
                    // snap to position
                    posX = touchX;
                    posY = touchY;
                    state = 0;
                    return;
                }
            }
        }
        if (state != 0) {
            // set direction
            if ((id == MapScreen.localPlayerId) && (state == stateMoving)) {
                updateFacing(posX + dx);
                // prevent this char from going to a destination
                touchX = posX;
                touchY = posY;
            } else {
                // The y difference is negated so the angle is taken with y pointing up; sin and
                // cos are scaled by 1024, hence the shift by 10, and the y result is negated back
                // into screen direction. The shift rounds toward negative infinity, so with speed
                // 3 and a cosine of 724 a rightward step is 2 but a leftward one is -3.
                heading = GameUtil.atan2Degrees(touchX - posX, -(touchY - posY));
                int speedX = (speed * GameUtil.cos(heading)) >> 10;
                int speedY = (-(speed * GameUtil.sin(heading))) >> 10;
                dx = speedX;
                dy = speedY;
                // set player facing
                updateFacing(posX + dx);
            }
        }

        // update sprite location
        posX += dx;
        posY += dy;

        // Only vertical movement can change the drawing order, so the sprite list is re-sorted
        // only then.
        if (dy != 0)
            GameUtil.sortByOrder(MapScreen.activeSprites);  // sort objects by Y axis

        dx = 0;
        dy = 0;
    }

    /**
     * Counts one tick per update; the bubble hides when the count reaches 0, and a timer already
     * at 0 stays hidden.
     */
    public final void updateMsgBubble() {
        if (msgBubbleTimer > 0) {
            msgBubbleTimer--;
            if (msgBubbleTimer == 0)
                drawMsgBubble = false;
        }
    }

    private void handleTileEvent() {
        // Reads the tile speed + 10 pixels above the character, so it fires slightly before the
        // character reaches the tile.
        int tt = TileMap.getTileAt(posX, posY - speed - 10);
        String mn = TileMap.getMapNameById((byte) tt);

        // A tile with a map name loads that map; type 6 leaves everything as it is, and any other
        // named type keeps the current map but still moves the character to the spawn tile below.
        if (mn != null) {
            switch (tt) {
                case 4:
                    MapScreen.worldState = 4;
                    ServerRequests.sendLevelChoice(-1);
                    MapScreen.removeStaleSprites();
                    MapScreen.tileMap.loadMap(mn, 6, 8);
                    ChatScreen2.modalOpen = false;
                    break;
                case 5:
                    ServerRequests.sendLevelChoice(-1);
                    MapScreen.tileMap.loadMap(mn, 16, 10);
                    MapScreen.worldState = 5;
                    break;
                case 6:
                    return;
                default:
                    break;
            }

            // The spawn point is the centre of the first tile of type 3: for index 53 on a 20-wide
            // map, column 13 and row 2 give (324, 60). Setting touch to the same point leaves no
            // pending walk.
            final int tile = TileMap.indexOfTile(3);
            posX = (tile % TileMap.mapWidth) * 24 + 12;
            posY = (tile / TileMap.mapWidth) * 24 + 12;

            touchX = posX;
            touchY = posY;

            ((MapScreen) ScreenNavigator.currentScreen).centerCamera();

            if (tt == 5) {
                ServerRequests.sendCoordinatesB(posX, posY);
                MapScreen.removeStaleSprites();
            }
        } else {
            // Tiles without a map name open menus or dialogs instead; types 11 and unlisted types
            // do nothing.
            switch (tt) {
                case 7:
                    ServerRequests.sendLevelChoice(-1);
                    ScreenNavigator.instance.showScreen(new GameMenu(), true, true);
                    ChatScreen2.modalOpen = false;
                    break;
                case 8:
                    ServerRequests.sendLevelChoice(-1);
                    ScreenNavigator.instance.addScreen(GameCanvas.categoryMenu);
                    ScreenNavigator.currentScreen = GameCanvas.categoryMenu;
                    ChatScreen2.modalOpen = false;
                    GameMenu.selectedGame = 5;
                    GameCanvas.categoryMenu.activateMenuItem();
                    // request the following profile data from server
                    ServerRequests.sendByteIndex(1);
                    break;
                case 9:
                    ServerRequests.sendLevelChoice(-1);
                    ServerRequests.sendRequestSeventyTwoB();
                    break;
                case 11:
                    break;
                case 12:
                    ChatScreen2.showChoice("Do you want to spin?",
                            new ActionEntry(Strings.getOk(), new LogoutAction(this)),
                            new ActionEntry(Strings.getCancel(), new FlagResetCallback(this)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the tile 14 pixels above the position; when it names a default map, the character
     * moves from the current area back to world state 3.
     */
    private void handleSignEvent() {
        int t = TileMap.getTileAt(posX, posY - 14);
        String mn = TileMap.getDefaultMapName((byte) t);
        int t2, X, Y;
        if (mn != null) {
            MapScreen.tileMap.loadMap(mn, 30, 8);

            t2 = MapScreen.worldState;
            // The new spawn point is a tile whose type equals the worldState being left, placed at
            // its horizontal centre and bottom edge (+24 rather than +12).
            t = TileMap.indexOfTile(t2);
            X = (t % TileMap.mapWidth) * 24 + 12;
            Y = (t / TileMap.mapWidth) * 24 + 24;

            posX = X;
            posY = Y;

            // The new coordinates are reported only when leaving worldState 4, 5 or 8, and 5 and 8
            // also send a level choice of -1 first.
            switch (MapScreen.worldState) {
                case 4:
                    ServerRequests.sendCoordinatesA(X, Y);
                    break;
                case 5:
                case 8:
                    ServerRequests.sendLevelChoice(-1);
                    ServerRequests.sendCoordinatesA(X, Y);
                    break;
                default:
                    break;
            }

            // Clearing the sprite list drops every sprite of the previous area, this character's
            // entry included.
            MapScreen.worldState = 3;
            MapScreen.activeSprites.removeAllElements();
            ((MapScreen) ScreenNavigator.currentScreen).centerCamera();
        }
    }

    /**
     * Waiting uses the moving row; both rows have 8 entries, so the counter cycles 0 to 7.
     */
    public final void advanceFrame() {
        int i = state;
        if (state == stateWaiting)
            i = stateMoving;
        poseCounterB++;
        if (poseCounterB >= poseFrames[i].length) {
            poseCounterB = 0;
        }
    }

    /**
     * Draws at posX/posY: a base image, then every layer in list order so later layers cover
     * earlier ones, then the name and the bubble.
     */
    public final void paint(Graphics g) {
        if ((!visible) || (id == -1)) {
            return;
        }

        int i = 0;
        if (facing == facingRight) {
            // Passed to drawFlipped as the transform for the facingRight direction; facing 0 draws
            // unflipped.
            i = 2;
        }

        int i3 = state;
        if (i3 == stateWaiting)
            i3 = stateMoving;
        int xDrawAt = posX - 6;
        int yDrawAt = posY - 2;
        // Idle row values make the first sprite bob down one pixel for four of every eight frames;
        // moving row values alternate the first and second sprite every four frames.
        byte c = poseFrames[i3][poseCounterB];

        if (facing == 0) {
            g.drawImage(GameUtil.bongImage,
                    xDrawAt, yDrawAt, 0);
        } else {
            g.drawImage(GameUtil.bongImage,
                    posX - 8, yDrawAt, 0);
        }
        for (i3 = 0; i3 < layers.size(); i3++) {

            PlayerProfile pp = (PlayerProfile) layers.elementAt(i3);
            // Layers with a negative slot are not drawn; a layer with one sprite id uses the same
            // image for both walk frames.
            if (pp.slot >= 0) {
                RegionSprite t1 = (RegionSprite) MapScreen.itemTemplates.elementAt(pp.spriteIds[0]);
                RegionSprite t2;
                if (pp.spriteIds.length == 1)
                    t2 = t1;
                else
                    t2 = (RegionSprite) MapScreen.itemTemplates.elementAt(pp.spriteIds[1]);

                if (c == -1) {
                    // Templates whose frameIndex is 10 never bob.
                    if (t1.frameIndex == 10) {
                        t1.drawFlipped(g, posX, posY, i);
                    } else {
                        t1.drawFlipped(g, posX, posY + 1, i);
                    }
                } else if (c == 0) {
                    t1.drawFlipped(g, posX, posY, i);
                } else {
                    t2.drawFlipped(g, posX, posY, i);
                }
            }
        }
        if (label != null) {
            if (MapScreen.localPlayerId == id) {
                TextRenderer.highlightFont.drawText(g, label, posX, posY - 45, 2);
            } else {
                TextRenderer.normalFont.drawText(g, label, posX, posY - 45, 2);
            }
        }
        // The bubble is centred over the character and sits above the label; with two lines the
        // height is 36, so its top is 72 pixels above posY. These fields must be set before
        // drawMsgBubble, which reads bubbleX for the text.
        bubbleX = posX - labelTextWidth / 2;
        bubbleY = posY - 36 - labelTextHeight;
        drawMsgBubble(g, bubbleY - 1, bubbleX - 1, labelTextWidth + 1, labelTextHeight + 1);
    }

    /**
     * Same drawing as paint but at the given point; the label is omitted on GameScreen and the
     * bubble on StatusScreen and MyReportScreen.
     */
    public final void renderAt(Graphics g, int x, int y) {
        if ((!visible) || (id == -1)) {
            return;
        }

        int i = 0;
        if (facing == facingRight) {
            i = 2;
        }

        int i3 = state;
        if (i3 == stateWaiting)
            i3 = stateMoving;
        int xDrawAt = x - 6;
        int yDrawAt = y - 2;

        byte c = poseFrames[i3][poseCounterB];

        if (facing == 0) {
            g.drawImage(GameUtil.bongImage,
                    xDrawAt, yDrawAt, 0);
        } else {
            g.drawImage(GameUtil.bongImage,
                    x - 8, yDrawAt, 0);
        }
        for (i3 = 0; i3 < layers.size(); i3++) {

            PlayerProfile pp = (PlayerProfile) layers.elementAt(i3);

            if (pp.slot >= 0) {
                RegionSprite t1 = (RegionSprite) MapScreen.itemTemplates.elementAt(pp.spriteIds[0]);
                RegionSprite t2;
                if (pp.spriteIds.length == 1)
                    t2 = t1;
                else
                    t2 = (RegionSprite) MapScreen.itemTemplates.elementAt(pp.spriteIds[1]);

                if (c == -1) {
                    if (t1.frameIndex == 10) {
                        t1.drawFlipped(g, x, y, i);
                    } else {
                        t1.drawFlipped(g, x, y + 1, i);
                    }
                } else if (c == 0) {
                    t1.drawFlipped(g, x, y, i);
                } else {
                    t2.drawFlipped(g, x, y, i);
                }
            }
        }
        if (!(ScreenNavigator.currentScreen instanceof GameScreen) && label != null) {
            if (MapScreen.localPlayerId == id) {
                TextRenderer.highlightFont.drawText(g, label, x, y - 45, 2);
            } else {
                TextRenderer.normalFont.drawText(g, label, x, y - 45, 2);
            }
        }
        bubbleX = x - labelTextWidth / 2;
        bubbleY = y - 36 - labelTextHeight;

        if (ScreenNavigator.currentScreen instanceof StatusScreen) {
            return;
        }
        if (ScreenNavigator.currentScreen instanceof MyReportScreen) {
            return;
        }

        drawMsgBubble(g, bubbleY - 1, bubbleX - 1, labelTextWidth + 1, labelTextHeight + 1);
    }

    /**
     * Only the sign of sx and sy sets the step, always of size speed; the magnitudes reach only
     * the collision probe at (posX + sx, posY + sy). It returns true when that point is blocked.
     */
    private boolean tryStep(int sx, int sy) {
        boolean r = true;
        if (TileMap.canMoveTo(posX + sx, posY + sy)) {
            if (sx != 0)
                dx = (sx > 0) ? speed : -speed;
            if (sy != 0)
                dy = (sy > 0) ? speed : -speed;
            r = false;
        } else {
            dx = dy = 0;
            r = true;
        }
        if (r) {
            // blocked: try to slide around the neighbouring tile
            int Y = posY;
            // The slide probe is 7 pixels to the side of the horizontal direction, and 7 to the
            // right when there is no horizontal part.
            int X = posX + ((sx < 0) ? -7 : 7);
            // A blocked horizontal or diagonal step tries to slide up a row, then down a row, but
            // only if both probed tiles there have type 0; a blocked vertical step tries the
            // column to the left, then to the right.
            if (sx != 0) {
                int a = TileMap.getTileAt(X + sx, Y - 24);
                int b = TileMap.getTileAt(X, Y - 24);
                if (a == 0 && b == 0) {
                    dy = -speed;
                    touchX = X;
                    ServerRequests.sendIntPairRequest(posX, posY);
                } else {
                    a = TileMap.getTileAt(X + sx, Y + 24);
                    b = TileMap.getTileAt(X, Y + 24);
                    if (a == 0 && b == 0) {
                        dy = speed;
                        touchX = X;
                        ServerRequests.sendIntPairRequest(posX, posY);
                    }
                }
            } else if (sy != 0) {
                int a = TileMap.getTileAt(X - 24, Y + sy);
                int b = TileMap.getTileAt(X - 24, Y);
                if (a == 0 && b == 0) {
                    dx = -speed;
                    touchY = Y;
                    ServerRequests.sendIntPairRequest(posX, posY);
                } else {
                    a = TileMap.getTileAt(X + 24, Y + sy);
                    b = TileMap.getTileAt(X + 24, Y);
                    if (a == 0 && b == 0) {
                        dx = speed;
                        touchY = Y;
                        ServerRequests.sendIntPairRequest(posX, posY);
                    }
                }
            }
        }
        return r;
    }

    /**
     * Turns a tap into either a straight move (battle screens) or a tile path that update walks.
     */
    private void findPath() {

        // battle screens move straight to the pointer position
        if (ScreenNavigator.currentScreen instanceof BattleScreen2) {
            moveTo(ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX,
                    ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY);

            ServerRequests.sendIntPairRequest(
                    ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX,
                    ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY);
            return;
        } else if (ScreenNavigator.currentScreen instanceof BattleScreen) {
            moveTo(ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX,
                    ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY);

            ServerRequests.sendIntPairRequest(
                    ScreenNavigator.currentScreen.scrollX + GameCanvas.pointerX,
                    ScreenNavigator.currentScreen.scrollY + GameCanvas.pointerY);
            return;
        }

        int pt;
        int pt2;

        // Converts the tap to world coordinates: worldState 4 derives the offset from the screen
        // centre, other states use the scroll position.
        if (MapScreen.worldState == 4) {
            pt = 72 - ScreenNavigator.currentScreen.centerX;
            pt2 = 72 - ScreenNavigator.currentScreen.centerY;
        } else {
            pt = ScreenNavigator.currentScreen.scrollX;
            pt2 = ScreenNavigator.currentScreen.scrollY;
        }

        // stop for this character
        touchX = posX;
        touchY = posY;
        state = 0;

        // For posX 60 the start column is 2 with offset 12, so every waypoint is aimed at the
        // middle of its tile.
        tileOffsetX = posX % 24;
        tileOffsetY = posY % 24;

        int startTileX = posX / 24;
        int startTileY = posY / 24;
        int destTileX = (pt + GameCanvas.pointerX) / 24;
        int destTileY = (pt2 + GameCanvas.pointerY) / 24;
        //
        int x = startTileX;
        int y = startTileY;
        //
        int patternLength = TileMap.mapHeight * TileMap.mapWidth;
        int[] indexes = new int[patternLength];
        int[] next = new int[patternLength];
        //
        boolean[][] blocked = new boolean[TileMap.mapHeight][TileMap.mapWidth];

        path = new int[TileMap.mapHeight * TileMap.mapWidth];
        //
        int count = 0;
        //
        int c = 1;
        int v = 0;
        int[] dc = new int[]{0, -1, 1, 0};
        int[] dr = new int[]{-1, 0, 0, 1};

        byte[] ids = TileMap.tileTypes;
        int currentIndex = 0;
        for (int i = 0; i < TileMap.mapHeight; i++) {
            for (int k = 0; k < TileMap.mapWidth; k++) {
                currentIndex = i * TileMap.mapWidth + k;
                byte id = ids[currentIndex];
                // Tile types 0, 3 and 10 are walkable and all others block; the same grid doubles
                // as the visited set once tiles are queued.
                blocked[i][k] = !(id == 0 || id == 3 || id == 10);
            }
        }

        // Entries pack the row above 8 bits and the column in the low 8 bits, so columns must fit
        // in 8 bits.
        indexes[0] = (y << 8) + x;

        // breadth-first search from the start tile until the destination tile is reached
        while (v == 0 && count < c) {

            int a = indexes[count] & 0xff;
            int b = indexes[count] >> 8;

            for (int d = 0; d < 4 && v == 0; d++) {
                int newX = a + dc[d];
                int newY = b + dr[d];
                if (newX >= 0 && newX < TileMap.mapWidth
                        && newY >= 0 && newY < TileMap.mapHeight && !(blocked[newY][newX])) {
                    next[c] = indexes[count];
                    indexes[c++] = (newY << 8) + newX;
                    blocked[newY][newX] = true;
                    if (destTileX == newX && destTileY == newY)
                        v = 1;
                }
            }
            count++;
        }

        pathLength = 0;
        if (v != 0) {
            // The destination is the last entry queued, because the search stops right after
            // queuing it.
            int a = c - 1;
            // path[0] is the destination tile and the last entry is the start tile, so the walk in
            // update() runs pathIndex downwards.
            path[pathLength++] = indexes[a]; // walk back from the destination to the start
            while (a > 0) {
                // Each step back finds the first queued entry equal to the parent and repeats
                // until index 0, the start tile, is reached.
                for (int d = 0; d < c; d++) {
                    if (indexes[d] == next[a]) {
                        a = d;
                        path[pathLength++] = indexes[a];
                        break;
                    }
                }
            }
        }

        if (v != 0) {
            // Skips the last entry, which is the tile the character already stands on. For a
            // neighbouring destination, pathLength is 2 and pathIndex is 0.
            pathIndex = pathLength - 2;
            destX = pt + GameCanvas.pointerX;
            destY = pt2 + GameCanvas.pointerY;
            state = stateWaiting;
        }
    }

    /**
     * Ignores null, empty and single-space text, keeping the previous lines; it only lays the text
     * out, and showBubble makes it visible.
     */
    public final void setBubbleText(String text) {
        if ((text == null) || (text.equals("")) || (text.equals(" ")))
            return;

        bubbleLines = TextRenderer.labelFont.wrap(text, 60);

        for (int i = 0; i < bubbleLines.length; i++) {
            bubbleLines[i] = bubbleLines[i].trim();
        }

        labelTextWidth = 0;
        for (int i = 0; i < bubbleLines.length; i++) {
            // The width is the widest trimmed line plus 10, but at least 30: a widest line of 40
            // gives 50. Each line adds 18 pixels, so three lines give a height of 54.
            int attempt = TextRenderer.labelFont.measure(bubbleLines[i]) + 10;
            if (labelTextWidth < attempt) {
                labelTextWidth = attempt;
            }
        }
        if (labelTextWidth < 30) {    // minimum bubble width
            labelTextWidth = 30;
        }
        labelTextHeight = bubbleLines.length * 18;
    }

    /**
     * Shows the bubble for 100 calls of updateMsgBubble, one per update.
     */
    public final void showBubble(int cycles) {
        msgBubbleTimer = 100;
        drawMsgBubble = true;
    }

    private void drawMsgBubble(Graphics g, int yTop, int xLeft, int width, int height) {
        // Also guards against bubbleLines being unset before setBubbleText has ever run.
        if (!drawMsgBubble)
            return;
        // The border is drawn one pixel outside the filled area; the text is centred on bubbleX
        // and labelTextWidth, not on the xLeft and width arguments.
        g.setColor(0xFFFCAB);
        g.fillRoundRect(xLeft, yTop, width, height, 5, 5);
        g.setColor(0);
        g.drawRoundRect(xLeft - 1, yTop - 1, width + 1, height + 1, 5, 5);

        for (int i = 0; i < bubbleLines.length; i++) {
            TextRenderer.labelFont.drawText(g, bubbleLines[i], bubbleX - 2 + labelTextWidth / 2, yTop + i * 18, 2);
        }
    }

}
