/*
 * Loads a tile grid from a map resource, answers per-pixel tile queries for movement, and paints
 * the grid with its overlays. loadMap fills the static tileIds and tileTypes arrays (row-major,
 * index y * mapWidth + x, 24-pixel cells) through the id-to-type table; getTileAt, canMoveTo and
 * indexOfTile read them statically, so they reflect the last map loaded. On battle screens the
 * grid is ignored and fixed pixel bounds are used instead. paintMap must follow loadMap, which
 * also sets this instance's column and row counts.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.ScreenNavigator;

public final class TileMap {

	// map info
    public static int mapWidth;
    static int mapHeight;

	// tile id map
    private static byte[] tileIds;
    /**
     * Per-cell tile type looked up through tileTable; collision and overlays work from this, while
     * tile frames mostly come from tileIds.
     */
    static byte[] tileTypes;
	private int mapSeq;
	private int pendingCount = 0;
	private int columnCount;
    private int rowCount;
	
    /**
     * Lookup from tile id (0..31) to tile type, filled by the static block.
     */
    private static byte[] tileTable;
    
    /**
     * Returns a map resource name for ids 4, 5 and 6, null for any other.
     */
    public static String getMapNameById(byte box)
    {
		switch (box) {
			case 4: return "map_shop1";
			case 5: return "map_cafe";
			case 6: return "map_san";
			default:break;
		}
    	return null;
    }
    
    /**
     * Only world 3 has a default map; other ids yield null.
     */
    public static String getDefaultMapName(byte worldId)
    {
		switch (worldId) {
			case 3: return "map0";
			default:break;
		
		}
    	return null;
    }

	static {
        // Indices not set here stay 0; id 0 maps to -1.
        byte[] table = new byte[32];
        table[0] = -1;
        table[1] = 1;
        table[4] = 1;
        table[5] = 1;
        table[6] = 1;
        table[8] = 1;
        table[9] = 1;
        table[10] = 1;
        table[11] = 1;
        table[12] = 1;
        table[15] = 1;
        table[16] = 1;
        table[17] = 2;
        table[18] = 3;
        table[19] = 4;
        table[20] = 5;
        table[21] = 6;
        table[22] = 7;
        table[23] = 8;
        table[24] = 1;
        table[25] = 1;
        table[26] = 9;
        table[27] = 10;
        table[28] = 11;
        table[29] = 12;
        table[30] = 13;
        table[31] = 14;
        TileMap.tileTable = table;
	}

	// constructor
	public TileMap() {
        this.mapSeq = 0;
	}

	// check tile collision
	public static boolean canMoveTo(int x, int y) {

		if (ScreenNavigator.currentScreen instanceof BattleScreen2) {
            if (x < 0 || x > 204 || y < 0 || y > 170) {
                return false;
            }
            return true;
        } else if (ScreenNavigator.currentScreen instanceof BattleScreen) {
            if (x < 0 || x > 238 || y < 0 || y > 238) {
                return false;
            }
            return true;
        }
        int tile;
        if ((tile = TileMap.getTileAt(x, y)) != 0 && tile != 3 && tile != 2) {
            // Stepping on type 10 opens an inventory screen over the current one instead of
            // blocking: it clears items2, sets mode 0, starts the panel at the right screen edge,
            // sends byte 20, resets the sprite's state and reports the move as allowed.
            if (tile == 10) {
				InventoryScreen.items2.removeAllElements();
				InventoryScreen inv = new InventoryScreen(MapScreen.currentSprite, ScreenNavigator.currentScreen);
				InventoryScreen.mode = 0;
				inv.rebuildButtons();
				inv.panelX = GameCanvas.screenWidth;
				ServerRequests.sendByteSubmit((byte) 20);
				if (MapScreen.currentSprite != null)
					MapScreen.currentSprite.state = 0;
				ScreenNavigator.instance.showScreen(inv, true, true);
				return true;
			}
			return false;
		}
		return true;
	}

	// get tile type at coord
	public static int getTileAt(int x, int y) {
		// Inside the inclusive battle bounds the result is 0, outside 1. On the map the pixel is
		// divided into 24-pixel cells: with mapWidth 20, pixel (50, 30) is cell (2, 1), index 1 *
		// 20 + 2 = 22. Negative coordinates, x past the width or an index past the array give -2.
		if (ScreenNavigator.currentScreen instanceof BattleScreen2) {
			if (ScreenNavigator.currentScreen instanceof BattleScreen2) {
				if (x < 0 || x > 204 || y < 0 || y > 170) {
					return 1;
				}
				return 0;
			}
		} else if (ScreenNavigator.currentScreen instanceof BattleScreen) {
			if (ScreenNavigator.currentScreen instanceof BattleScreen) {
				if (x < 0 || x > 238 || y < 0 || y > 238) {
					return 1;
				}
				return 0;
			}
        } else if (x >= 0 && y >= 0 && x < TileMap.mapWidth * 24
                && (y / 24 * TileMap.mapWidth + x / 24) >= 0 && (y / 24 * TileMap.mapWidth + x / 24) < TileMap.tileTypes.length) {
            return TileMap.tileTypes[y / 24 * TileMap.mapWidth + x / 24];
        }
        return -2;
    }

	/**
	 * Bounce offset 0..5 for selectors, advanced once per paintMap.
	 */
	private int animFrame;

	// draw arrow sprite
    private void drawSelector(Graphics g, int x, int y) {
        // The hand bobs by animFrame pixels; anchor 33 is HCENTER | BOTTOM, so the image stands on
        // the cell's bottom centre (x + 12, y + 24).
        GameUtil.handSprite.drawFrame(0, x + 6, y + 5 + this.animFrame, 0, g);
        g.drawImage(GameUtil.bongImage, x + 12, y + 24, 33);
    }

	// paint map tiles
	public final void paintMap(Graphics g) {
        int x = ScreenNavigator.currentScreen.scrollX;
        int y = ScreenNavigator.currentScreen.scrollY;
        int bgWidth;
        // World 3 gets a filled colour and a row of 96-pixel background images scrolled at a
        // quarter of the map speed. E.g. scrollX 480: offset 120, first index (480 - 120) / 96 =
        // 3, drawn at 408; on a 240-wide screen indices 3..6 are drawn.
        if (MapScreen.worldState == 3) {
            g.setColor(-10633481);
            g.fillRect(x, y, GameCanvas.screenWidth, GameCanvas.screenHeight);
            int offset = x * 30 / 120;
            int startIndex;
            int i = startIndex = (x - offset) / (bgWidth = 96);
            while (i <= startIndex + GameCanvas.screenWidth / bgWidth + 1) {
                if (MapScreen.worldState == 3) {
                    g.drawImage(GameUtil.bg1DarkImage, offset + i * bgWidth, -82, 0);
                }
                i++;
            }
        } else {
            g.setColor(0);
            g.fillRect(x, y, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        // x and y are reused as cell column and row. Every cell is drawn, visible or not; the
        // frame is row (id - 1) of the vertical 24-pixel strip in tile0Image, with some types
        // forced to fixed frames and id 0 clamped to frame 0.
        for (x = 0; x < this.columnCount; x++) {
            for (y = 0; y < this.rowCount; y++) {
                int frame = TileMap.tileIds[y * TileMap.mapWidth + x] - 1;
                byte type;
                switch (type = TileMap.tileTypes[y * TileMap.mapWidth + x]) {
                    case 2: {
                        frame = 2;
                        break;
                    }
                    case 3: {
                        frame = 0;
                        break;
                    }
                    case 6: {
                        frame = 5;
                        break;
                    }
                    case 10: {
                        frame = 12;
                        break;
                    }
                    case 12:
                    case 13:
                    case 14: {
                        frame = 5;
                        break;
                    }
                }
                if (frame < 0) {
                    frame = 0;
                }
                g.drawRegion(GameUtil.tile0Image, 0, frame * 24, 24, 24, 0, x * 24, y * 24, 0);
            }
        }
        this.animFrame++;
        if (this.animFrame > 5) {
            this.animFrame = 0;
        }
        // Building, minigame and selector overlays are drawn only in worlds 3 and 4.
        if (MapScreen.worldState != 3 && MapScreen.worldState != 4) {
            return;
        }
        for (x = 0; x < this.columnCount; x++) {
            for (y = 0; y < this.rowCount; y++) {
                switch (TileMap.tileTypes[y * TileMap.mapWidth + x]) {
                    case 3: {
					this.drawSelector(g, x * 24, y * 24);
					break;
				}
					case 4: {
						g.drawImage(GameUtil.shopImage, x * 24 + 12, y * 24 + 24, 33);
						this.drawSelector(g, x * 24, y * 24);
						break;
					}
					case 5: {
						g.drawImage(GameUtil.cafeImage, x * 24 + 12, y * 24 + 24, 33);
						this.drawSelector(g, x * 24, y * 24);
						break;
					}
					case 9: {
						g.drawImage(GameUtil.atmImage, x * 24 + 12, y * 24 + 24, 33);
						this.drawSelector(g, x * 24, y * 24);
						break;
					}
					case 7: {
						g.drawImage(GameUtil.miniGameImage, x * 24 + 12, y * 24 + 24, 33);
						this.drawSelector(g, x * 24, y * 24);
						TextRenderer.SmallFont.draw(g, "h2h", x * 24 + 12, y * 24 - 20, 2);
						break;
					}
					case 8: {
						g.drawImage(GameUtil.miniGameImage, x * 24 + 12, y * 24 + 24, 33);
						this.drawSelector(g, x * 24, y * 24);
						TextRenderer.SmallFont.draw(g, "spelling-bee", x * 24 + 12, y * 24 - 20, 2);
						break;
					}
					case 11: {
						g.drawImage(GameUtil.miniGameImage, x * 24 + 12, y * 24 + 24, 33);
						this.drawSelector(g, x * 24, y * 24);
						TextRenderer.SmallFont.draw(g, "match-play", x * 24 + 12, y * 24 - 20, 2);
						break;
					}
                    case 10:
                        this.drawSelector(g, x * 24, y * 24);
                }
            }
        }
    }

    /**
     * width and height are in cells and become the column and row counts paintMap loops over.
     * World 4 calls removeStaleSprites; other worlds clear activeSprites.
     */
    public final void loadMap(String mapName, int width, int height) {
        if (MapScreen.worldState == 4) {
            MapScreen.removeStaleSprites();
        } else {
            MapScreen.activeSprites.removeAllElements();
        }
        TileMap.mapWidth = width;
        TileMap.mapHeight = height;
        this.columnCount = TileMap.mapWidth;
        this.rowCount = TileMap.mapHeight;
        TileMap.tileIds = new byte[height * width];
        InputStream is = null;
        try {
            // Reads one byte per cell from /map/<name>. A missing resource, end of stream (-1) or
            // an id outside 0..31 throws, and the empty catch leaves the remaining cells at 0.
            // The stream is closed either way; a missing one fails at close, caught there.
            is = this.getClass().getResourceAsStream("/map/" + mapName);
            TileMap.tileIds = new byte[TileMap.mapWidth * TileMap.mapHeight];
            TileMap.tileTypes = new byte[TileMap.mapWidth * TileMap.mapHeight];
            for (int i = 0; i < TileMap.mapWidth * TileMap.mapHeight; ++i) {
                TileMap.tileIds[i] = (byte)is.read();
                TileMap.tileTypes[i] = TileMap.tileTable[TileMap.tileIds[i]];
            }
        } catch (Exception ex) {
        } finally {
            try {
                is.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the first row-major cell index holding the type, or -1; that cell is column i %
     * mapWidth, row i / mapWidth.
     */
    public static int indexOfTile(final int type) {
        for (int i = 0; i < TileMap.mapWidth * TileMap.mapHeight; ++i) {
            if (TileMap.tileTypes[i] == type) {
                return i;
            }
        }
        return -1;
    }
}
