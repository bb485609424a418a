/*
 * Runs the world map screen: a tile map with sprites, and a camera that eases toward the current
 * sprite. Sprite lists, the current sprite, the map and the item and kit templates are static, so
 * they are shared by every instance. The templates are read once from binary resources when the
 * class loads. The constructor loads the map and sets state 3, and activateMenuItem adds the angel
 * sprite, picks currentSprite by localPlayerId and snaps the camera. currentSprite must be set
 * before handleInput runs, because onAfterInput reads its position every tick. Input goes first to
 * the lucky-wheel overlay when it is active, otherwise to the dialog softkeys, then to modal, menu
 * or list handling.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MapScreen extends ChatScreen2 implements Interactive {

    /**
     * Sprites that are updated and painted every tick; the constructor empties this list and
     * removeStaleSprites trims it.
     */
    public static Vector activeSprites = new Vector();
    /**
     * The sprite the camera follows; onAfterInput, centerCamera and findSprite dereference it.
     */
    public static Character currentSprite;
    /**
     * Built once on first need and then reused on later activations.
     */
    private static Character angelSprite;
    public static TileMap tileMap;
    public static Vector itemTemplates;
    public static Vector kitTemplates;
    /**
     * -1 until set; activateMenuItem uses it to pick currentSprite from activeSprites.
     */
    public static int localPlayerId = -1;
    /**
     * 3 enables the angel and the spriteList animation and painting; 4 makes paint draw the map at
     * a fixed offset instead of the scroll position.
     */
    public static int worldState;
    private Vector spriteList = new Vector();
    private int pendingCount2;
    /**
     * Camera target in pixels, recomputed by clampCamera from the current sprite each tick.
     */
    private int scrollTargetX;
    private int scrollTargetY;
    /**
     * Velocities hold sixteenths of a pixel; onAfterInput moves by vel >> 4 and keeps vel & 15 as
     * the fractional carry.
     */
    private int scrollVelX;
    private int scrollVelY;
    private int scrollAccelX;
    private int scrollAccelY;
    /**
     * While true, LuckyWheelScreen gets the keys and is painted on top, and the map still moves
     * its sprites and camera.
     */
    public static boolean overlayActive;

    static {
        // Runs once, when the class is first initialised, so the font and templates are ready
        // before any MapScreen is built.
        TextRenderer.BodyFont.preload();
        if (itemTemplates == null) {
            loadTemplates();
        }
    }

    /**
     * Keeps only sprites whose id equals the current sprite's id. The comparison dereferences
     * currentSprite, so it must be set whenever the list is not empty.
     */
    public static void removeStaleSprites() {
        Sprite sprite;
        if (MapScreen.activeSprites.size() > 0) {
            // walk backwards so removals do not skip the following element
            for (int i = MapScreen.activeSprites.size() - 1; i >= 0; --i) {
                if ((sprite = (Sprite) MapScreen.activeSprites.elementAt(i)).id != MapScreen.currentSprite.id) {
                    MapScreen.activeSprites.removeElement(sprite);
                }
            }
        }
    }

    public MapScreen() {
        // activeSprites is static, so a new map screen starts with no sprites left over from an
        // earlier one.
        activeSprites.removeAllElements();
        leftOption = new ActionEntry("Option", new InventoryMenuAction(this));
        rightOption = new ActionEntry(Strings.getBack(), new ExitToMenuAction(this));
        centerOption = new ActionEntry("Chat", new PointerAction(this));
        MapScreen.tileMap = new TileMap();
        MapScreen.tileMap.loadMap("map0", 30, 8);
        screenWidth = GameCanvas.screenWidth;
        screenHeight = GameCanvas.screenHeight;
        // Screen centre by halving with a shift; clampCamera uses it to put the sprite in the
        // middle.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        MapScreen.worldState = 3;
        new Position(-1, -1);
    }

    /**
     * In state 3 this adds the angel sprite, then makes the sprite with id localPlayerId current
     * and snaps the camera to it.
     */
    public final void activateMenuItem() {
        switch (MapScreen.worldState) {
            case 3: {
                pendingCount2 = 0;
                MapScreen screen = this;
                // The angel is built only once because angelSprite is static.
                if (angelSprite == null) {
                    angelSprite = new Character();
                    angelSprite.label = "lucky-angel";
                    angelSprite.id = -1000;
                    // The angel's layers come from fixed kit template positions, so the kit
                    // resource must have loaded at least 30 entries or elementAt throws.
                    PlayerProfile part = (PlayerProfile) kitTemplates.elementAt(15);
                    angelSprite.layers.addElement(part);
                    PlayerProfile part2 = (PlayerProfile) kitTemplates.elementAt(16);
                    angelSprite.layers.addElement(part2);
                    PlayerProfile part3 = (PlayerProfile) kitTemplates.elementAt(29);
                    angelSprite.layers.addElement(part3);
                    PlayerProfile part4 = (PlayerProfile) kitTemplates.elementAt(23);
                    angelSprite.layers.addElement(part4);
                    part = (PlayerProfile) kitTemplates.elementAt(0);
                    angelSprite.layers.addElement(part);
                    part2 = (PlayerProfile) kitTemplates.elementAt(26);
                    angelSprite.layers.addElement(part2);
                    int tileIndex;
                    // Tile index to pixel: with mapWidth 30 and index 65, the column is 5 and the
                    // row is 2, giving x = 132 and y = 72. That is the horizontal centre and
                    // bottom edge of that 24 px tile.
                    int x = (tileIndex = tileMap.indexOfTile(12)) % tileMap.mapWidth * 24 + 12;
                    int y = tileIndex / tileMap.mapWidth * 24 + 24;
                    angelSprite.placeAt(x, y);
                    // Layers are reordered by key after all six are added, which sets their
                    // drawing order.
                    GameUtil.sortByKey(angelSprite.layers);
                }

                // Each activation in state 3 appends the same angel object; only the constructor's
                // clear of activeSprites removes earlier copies.
                activeSprites.addElement(angelSprite);
            }
            break;
            default:
                break;
        }

        // findSprite copies the old currentSprite's pose onto the match, so a current sprite must
        // already exist when localPlayerId is found; a miss leaves currentSprite null.
        currentSprite = (Character) findSprite(localPlayerId);
        centerCamera();
    }

    /**
     * Linear search of activeSprites by id that returns the first match or null. On a match it
     * copies currentSprite's pose onto the found Character, so the found sprite must be a
     * Character.
     */
    public static Sprite findSprite(int id) {
        for (int i = 0; i < activeSprites.size(); ++i) {
            Sprite sprite;
            if ((sprite = (Sprite) activeSprites.elementAt(i)).id == id) {
                ((Character) sprite).pose = MapScreen.currentSprite.pose;
                return sprite;
            }
        }

        return null;
    }

    /**
     * Reads item regions and kit profiles from two binary resources into fresh vectors, with each
     * field read big-endian by DataInputStream. A missing resource or a short read throws inside
     * the try, is ignored and leaves only the entries read so far. The kit read still runs after
     * the item read fails.
     */
    private static void loadTemplates() {
        MapScreen.itemTemplates = new Vector();

        try {
            InputStream input = MapScreen.class.getResourceAsStream("/ava/item");
            DataInputStream stream;
            (stream = new DataInputStream(input)).readByte();
            int count = stream.readInt();

            for (int i = 0; i < count; ++i) {
                RegionSprite region = new RegionSprite();
                // Per item record: an int that is read and dropped, four shorts for the source
                // rectangle, a dropped byte, two shorts for the anchor and a byte for the frame.
                stream.readInt();
                region.srcX = stream.readShort();
                region.srcY = stream.readShort();
                region.regionWidth = stream.readShort();
                region.regionHeight = stream.readShort();
                stream.readByte();
                region.anchorX = stream.readShort();
                region.anchorY = stream.readShort();
                region.frameIndex = stream.readByte();
                MapScreen.itemTemplates.addElement(region);
            }

            stream.close();
            input.close();
        } catch (Exception ignored) {
        }

        MapScreen.kitTemplates = new Vector();

        try {
            InputStream input = MapScreen.class.getResourceAsStream("/ava/kit");
            DataInputStream stream = new DataInputStream(input);
            int count = stream.readInt();

            for (int i = 0; i < count; ++i) {
                PlayerProfile profile = new PlayerProfile();
                // templateId is the record's position, so kitTemplates.elementAt(k) always has
                // templateId k.
                profile.templateId = i;
                profile.slot = stream.readByte();
                // The sprite-id count is a signed byte; a negative value makes the array
                // allocation throw, which ends kit loading.
                profile.spriteIds = new int[stream.readByte()];

                for (int j = 0; j < profile.spriteIds.length; ++j) {
                    profile.spriteIds[j] = stream.readShort();
                }

                MapScreen.kitTemplates.addElement(profile);
            }

            stream.close();
            input.close();
        } catch (Exception ignored) {
        }
    }

    public final void onPaintExtra(Graphics graphics) {
    }

    /**
     * Keys open a dialog entry only while no menu or modal is showing.
     */
    public final void onKey(int key) {
        if (!ChatScreen2.menuOpen && !ChatScreen2.modalOpen) {
            DialogController.getInstance().openWithId(key, this);
        }
    }

    /**
     * Jumps straight to the clamped target, skipping the easing that onAfterInput applies.
     */
    public final void centerCamera() {
        clampCamera(currentSprite.posX, currentSprite.posY);
        scrollX = scrollTargetX;
        scrollY = scrollTargetY;
    }

    /**
     * Aims the camera so the sprite is centred horizontally and drawn 60 px below the screen
     * centre. Example: a 30-tile map is 720 px wide; on a 240 px screen a sprite at x = 700 gives
     * 580, which clamps to 480. The upper clamp runs after the lower one, so a map narrower than
     * the screen ends with a negative target; Y has no lower clamp.
     */
    private void clampCamera(int x, int y) {
        scrollTargetX = x - centerX;
        scrollTargetY = y - centerY - 60;
        if (scrollTargetX < 0) {
            scrollTargetX = 0;
        }

        if (scrollTargetX > MapScreen.tileMap.mapWidth * 24 - screenWidth) {
            scrollTargetX = MapScreen.tileMap.mapWidth * 24 - screenWidth;
        }

        if (scrollTargetY > MapScreen.tileMap.mapHeight * 24 - screenHeight) {
            scrollTargetY = MapScreen.tileMap.mapHeight * 24 - screenHeight;
        }
    }

    public final void handleInput(boolean[] keys, boolean[] keysHeld, int[] values) {
        if (overlayActive) {
            // The overlay takes the keys; below it the map only moves its sprites and camera.
            LuckyWheelScreen.getInstance().handleInput(keys, keysHeld, values);
        }

        // Sprites in spriteList animate and update their chat bubbles only in state 3, matching
        // paint, which draws them only then.
        if (MapScreen.worldState == 3) {
            for (int i = 0; i < spriteList.size(); ++i) {
                ((Character) spriteList.elementAt(i)).advanceFrame();
                ((Character) spriteList.elementAt(i)).updateMsgBubble();
            }
        }

        // Sprites and camera move even while the overlay has the keys; the return below then skips
        // all map input.
        onAfterInput();
        if (overlayActive) {
            return;
        }

        // The dialog softkeys are checked before modal, menu and list handling on every tick the
        // overlay is off.
        onUpdate();
        if (ChatScreen2.modalOpen) {
            handleDialogInput(keys, keysHeld);
            return;
        }

        if (ChatScreen2.menuOpen) {
            handleMenuKeys(keys);
        } else if (!DialogController.getInstance().visible) {
            handleListKeys(keys, keysHeld, values);
        }

        if (ChatScreen2.messageQueue != null) {
            if (ChatScreen2.messageQueue.size() > 0) {
                updateMessages();
            }
        }
    }

    /**
     * Whitespace-only text is not sent; other text goes to the server untrimmed.
     */
    public final void sendMessage(String message) {
        if (!message.trim().equals("")) {
            ServerRequests.sendChatMessage(message);
        }
    }
    
   /**
    * While the dialog is visible, a tap in ThemeDraw zone 10 runs its close entry, zone 11 its
    * clear entry and zone 9 its send entry. The base pointer handler runs afterwards in every
    * case.
    */
   public final void handlePointer(int pX, int pY) {
        if (DialogController.getInstance().visible) {
            if (ThemeDraw.getZoneId(pX, pY) == 10) {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().closeEntry.handler.execute();
                } else if (leftOption != null && leftOption.handler != null) {
                    leftOption.handler.execute();
                }
            } else if (ThemeDraw.getZoneId(pX, pY) == 11) {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().clearEntry.handler.execute();
                } else if (rightOption != null && rightOption.handler != null) {
                    rightOption.handler.execute();
                }
            } else if (ThemeDraw.getZoneId(pX, pY) == 9) {
                if (DialogController.getInstance().visible) {
                    DialogController.getInstance().sendEntry.handler.execute();
                } else if (centerOption != null && centerOption.handler != null) {
                    centerOption.handler.execute();
                } else if (leftOption != null && leftOption.handler != null) {
                    leftOption.handler.execute();
                }
            }
        }
        super.handlePointer(pX, pY);
    }

	/**
	 * Advances the dialog each tick; while it is visible, keys 16, 17 and 18 run its send, close
	 * and clear entries. Each key's pressed flag is reset after use, so one press fires once.
	 */
	public final void onUpdate() {
		DialogController.getInstance().update();
		if (DialogController.getInstance().visible) {
			if (GameCanvas.pressedKeys[16]) {
				if (DialogController.getInstance().visible) {
					DialogController.getInstance().sendEntry.handler.execute();
				} else if (centerOption != null && centerOption.handler != null) {
					centerOption.handler.execute();
				} else if (leftOption != null && leftOption.handler != null) {
					leftOption.handler.execute();
				}
				GameCanvas.pressedKeys[16] = false;
			}

			if (GameCanvas.pressedKeys[17]) {
				if (DialogController.getInstance().visible) {
					DialogController.getInstance().closeEntry.handler.execute();
				} else if (leftOption != null && leftOption.handler != null) {
					leftOption.handler.execute();
				}
				GameCanvas.pressedKeys[17] = false;
			}

			if (GameCanvas.pressedKeys[18]) {
				if (DialogController.getInstance().visible) {
					DialogController.getInstance().clearEntry.handler.execute();
				} else if (rightOption != null && rightOption.handler != null) {
					rightOption.handler.execute();
				}
				GameCanvas.pressedKeys[18] = false;
			}
		}
	}

    /**
     * Updates every active sprite, then eases the camera toward the current sprite's clamped
     * target, so currentSprite must be set.
     */
    public final void onAfterInput() {
        for (int i = 0; i < activeSprites.size(); ++i) {
            ((Sprite) activeSprites.elementAt(i)).update();
        }

        clampCamera(currentSprite.posX, currentSprite.posY);
        MapScreen self;
        if ((self = this).scrollY != self.scrollTargetY) {
            // Shift binds looser than minus, so this is (target - scroll) * 4. Example: from 0
            // toward 100 with no carry, accel 400 moves scrollY by 25 and leaves carry 0; the next
            // tick, 300 moves it by 18 and keeps 12. About a quarter of the remaining gap is
            // covered each tick.
            self.scrollAccelY = self.scrollTargetY - self.scrollY << 2;
            self.scrollVelY += self.scrollAccelY;
            self.scrollY += self.scrollVelY >> 4;
            // Keeping only the low four bits means vel = 16 * (vel >> 4) + (vel & 15) for negative
            // values as well, so no fraction is lost between ticks.
            self.scrollVelY &= 15;
        }

        if (self.scrollX != self.scrollTargetX) {
            self.scrollAccelX = self.scrollTargetX - self.scrollX << 2;
            self.scrollVelX += self.scrollAccelX;
            self.scrollX += self.scrollVelX >> 4;
            self.scrollVelX &= 15;
        }

        if (Math.abs(self.scrollTargetY - self.scrollY) < 15 && self.scrollY < 0) {
            self.scrollTargetY = 0;
        }

        if (Math.abs(self.scrollTargetY - self.scrollY) < 10 && self.scrollY > 0) {
            self.scrollTargetY = 0;
        }

        if (Math.abs(self.scrollTargetX - self.scrollX) < 15 && self.scrollX < 0) {
            self.scrollTargetX = 0;
        }

        if (Math.abs(self.scrollTargetX - self.scrollX) < 10 && self.scrollX > 0) {
            self.scrollTargetX = 0;
        }
    }

    public final void drawBackground(Graphics graphics) {
    }

    public final void updateScroll() {
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // In state 4 the map is drawn with its origin 72 px up and left of the screen centre, and
        // scrolling is ignored.
        if (MapScreen.worldState == 4) {
            graphics.translate(centerX - 72, centerY - 72);
        } else {
            graphics.translate(-scrollX, -scrollY);
        }

        // Painting order is map, then spriteList in state 3, then activeSprites in list order,
        // then effects, so later items overlap earlier ones.
        MapScreen.tileMap.paintMap(graphics);
        if (MapScreen.worldState == 3) {
            for (int i = 0; i < spriteList.size(); ++i) {
                ((Character) spriteList.elementAt(i)).paint(graphics);
            }
        }

        for (int i = 0; i < activeSprites.size(); ++i) {
            Sprite sprite;
            (sprite = (Sprite) activeSprites.elementAt(i)).paint(graphics);
        }

        GameCanvas.paintEffects(graphics);
        Graphics current;
        (current = graphics).translate(-current.getTranslateX(), -current.getTranslateY());
        if (ChatScreen2.menuOpen) {
            drawMenu(graphics);
        }

        // While the dialog is visible, its three entries replace the normal content as softkeys.
        if (DialogController.getInstance().visible) {
            drawSoftkeys(graphics, DialogController.getInstance().closeEntry, DialogController.getInstance().sendEntry, DialogController.getInstance().clearEntry);
        } else {
            drawContent(graphics);
        }

        DialogController.getInstance().paint(graphics);
        // The overlay is painted last, on top of the map and dialog.
        if (overlayActive) {
            LuckyWheelScreen.getInstance().paint(graphics);
        }
    }

    // shows a chat message over the sprite with the given id, if it is on the map
    public static void showChat(int id, String message) {
        Character character;
        if ((character = (Character) findSprite(id)) != null) {
            character.setBubbleText(message);
            character.showBubble(100);
        }
    }

}
