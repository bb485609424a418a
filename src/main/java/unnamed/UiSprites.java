/*
 * Static drawing helpers over three sheets, img, ball and petimg, loaded once from the resource
 * bank. Each helper looks up a source rectangle by index in the shared regions table and passes it
 * to Graphics.drawRegion, and the same table serves all three sheets. The static initializer loads
 * /res.ee only when ResourceBank.current is null and fetches each image still null. It then sets
 * current to null. Any exception during loading is swallowed, which leaves the affected images
 * null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiSprites {
	
	/**
	 * Draws the img region untransformed. An index past the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void drawSprite(Graphics pic, int index, int xPos, int yPos, int align) {
		pic.drawRegion(img, regions[index][0], regions[index][1], regions[index][2], regions[index][3], 0, xPos, yPos, align);
	}
	
	/**
	 * flipType is passed as the drawRegion transform.
	 */
	public static void drawSpriteFlipped(Graphics pic, int index, int xPos, int yPos, int align, int flipType) {
		pic.drawRegion(img, regions[index][0], regions[index][1], regions[index][2], regions[index][3], flipType, xPos, yPos, align);
	}
	
	/**
	 * Uses the ball sheet, and the anchor is always 0 (top-left) whatever align is given.
	 */
	public static void drawBallSprite(Graphics pic, int index, int xPos, int yPos, int align, int flipType) {
		pic.drawRegion(ball, regions[index][0], regions[index][1], regions[index][2], regions[index][3], flipType, xPos, yPos, 0);
	}
	
	/**
	 * Same lookup as drawSpriteFlipped, but on the pet sheet.
	 */
	public static void drawPetSprite(Graphics pic, int index, int xPos, int yPos, int align, int flipType) {
		pic.drawRegion(petimg, regions[index][0], regions[index][1], regions[index][2], regions[index][3], flipType, xPos, yPos, align);
	}
	
	/**
	 * Copies a width×height window starting offX, offY inside a region. For example, row 3 (0,
	 * 203) with offX 10 and offY 4 reads from (10, 207). Width and height are used as given, not
	 * clipped to the region.
	 */
	public static void drawSpriteRegion(Graphics pic, int index, int offX, int offY, int width, int height, int flipType, int xPos, int yPos, int align) {
		pic.drawRegion(img, regions[index][0] + offX, regions[index][1] + offY, width, height, flipType, xPos, yPos, align);
	}
	
	private static Image img;
    private static Image ball;
    private static Image petimg;
    // x, y, width, height of each sprite region
    private static int[][] regions;	

	static {
		try {
            if (ResourceBank.current == null) {
                ResourceBank.reload("/res.ee");
            }
            if (img == null) {
            	img = ResourceBank.getImage("imgtotal");
            }
            if (ball == null) {
                ball = ResourceBank.getImage("ball");
            }
            if (petimg == null) {
                petimg = ResourceBank.getImage("pet");
            }
            // current ends up null whether this block loaded the bank or it was already loaded,
            // unless an exception skipped this line.
            ResourceBank.current = null;
        } catch (Exception e) {
        }
		// Filled after the try, so the table exists even when image loading failed. Each row is
		// {x, y, width, height}; row 2, for instance, is a 22×34 region at (222, 70).
		regions = new int[][]{
				{0,0,158,97},
				{0,0,169,45},
				{222,70,22,34},
				{0,203,134,26},
				{237,108,21,5},
				{260,165,20,60},
				{48,211,17,18},
				{66,211,17,18},
				{174,12,8,8},
				{0,176,172,26},
				{170,2,28,9},
				{220,6,43,31},//11
				{171,21,15,15},
				{169,39,20,88},
				{190,106,35,14},
				{243,177,16,48},
				{158,128,57,45},//16
				{239,114,61,49},
				{217,135,20,66},
				{190,42,59,25},
				{174,179,40,20},
				{282,164,17,64},//21
				{264,16,36,98},
				{188,12,29,29},
				{226,108,10,22},
				{136,203,44,22},
				{246,70,16,16},
				{0,300,180,40},//27
				{0,250,150,50},
				{180,259,120,80},
				{0,230,180,20},//30
				{181,199,33,33},
				{0,340,80,20}, 	//32
				{80,340,60,20}, //33
				{140,340,60,20},//34
				{200,340,40,20},//35
				{181,232,11,22},
				{193,233,8,6},
				{201,233,11,9},
				{212,233,13,13},
				{225,233,15,13},
				{240,233,17,12},
				{257,233,13,9},
				{270,233,6,5},
				{216,202,18,18},
				{278,230,20,20},
				{25,207,22,22},
				{2,207,22,22},
				{104,4,8,8},
				{113,4,1,5},
				{104,13,5,1},
				{0,0,25,25},
				{26,0,25,25},
				{52,0,25,25},
				{78,0,25,25},
				{63,26,20,20},
				{42,26,20,20},
				{21,26,20,20},
				{0,26,20,20},
				{84,26,20,20},
				{105,26,20,20},
				{0,0,7,19},//61
				{7,0,13,18},
				{20,0,18,12},
				{38,0,17,11},
				{55,0,3,9},
				{58,0,11,9},
				{69,0,6,8},
				{75,0,9,9},
				{0,19,15,13},
				{0,32,15,13},
				{16,12,15,12},
				{33,11,13,14},
				{46,11,13,14},
				{59,9,19,12},
				{63,21,19,14},
				{15,25,16,17},
				{31,25,16,17},
				{47,25,16,17},
				{0,59,14,12},
				{14,57,13,10},
				{0,45,13,14},
				{14,42,13,15},
				{27,42,12,16},
				{39,42,11,16},
				{50,42,12,17},
				{63,35,14,16},
				{63,51,13,14},
				{68,117,34,39},
				{102,118,34,38},
				{14,98,7,7},
				{0,97,7,7},
				{7,97,7,7},
				{70,97,11,11},
				{21,97,15,6},
				{36,97,8,5},
				{57,97,13,13},
				{44,97,13,13},
				{81,97,37,20},
				{0,118,34,38},
				{34,117,34,39}
		};
	}
	
}
