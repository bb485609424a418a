/*
 * Static helpers shared across the game, with all state in static fields. loadResources builds the
 * cosine and tangent lookup tables, then loads images and sprite strips from ResourceBank into the
 * public fields. sin, cos and atan2Degrees work in whole degrees on values scaled by 1024, and
 * distance gives an integer Euclidean distance. Two in-place quicksorts order Vectors:
 * PlayerProfile elements by slot and Sprite elements by posY. sin reads the statically initialised
 * stepTable, but cos and atan2Degrees read tables that stay null until loadResources has run.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class GameUtil {


	/**
	 * Replaced by a new zeroed array of 9 ints on every loadResources call.
	 */
	public static int[] indexTable;
	public static SpriteStrip iconSprite, boxSprite, langSprite;
	private static Image iconGameImage;
	public static Image bgImage, logoImage, bar1Image, bar2Image, flagImage, box2Image, focusImage, popupTopImage, popupMidImage, popupBotImage, topBigImage, topSmImage, botBigImage, botSmImage, bongImage, tile0Image, big0Image, shopImage, miniGameImage, atmImage, cafeImage, bg1DarkImage, circleImage, f1Image, wrongImage, vsImage;
	private static Image busyImage;
	public static SpriteStrip extraSprite, spareSprite, reserveSprite, buttonSprite, busySprite, fcardSprite, button1Sprite, boxSmallSprite, boxAnsSprite, handSprite, picSprite, smallBoxSprite, goldSprite;
	// sine of 0..90 degrees, scaled by 1024
	private static short[] stepTable = {0,18,36,54,71,89,107,125,143,160,178,195,213,230,248,265,282,299,316,333,350,367,384,400,416,433,449,465,481,496,512,527,543,558,573,587,602,616,630,644,658,672,685,698,711,724,737,749,761,773,784,796,807,818,828,839,849,859,868,878,887,896,904,912,920,928,935,943,949,956,962,968,974,979,984,989,994,998,1002,1005,1008,1011,1014,1016,1018,1020,1022,1023,1023,1024,1024};
	/**
	 * cos of 0..90 degrees scaled by 1024, built by loadResources as stepTable reversed, since
	 * cos(i) = sin(90 - i).
	 */
	private static short[] cosTable;
	// tangent of 0..90 degrees, scaled by 1024
	private static int[] angleTable;
	private static Random random = new Random();

	/**
	 * Random.nextInt() may be negative, so the result lies in -(value-1)..value-1, e.g. -7 % 5 =
	 * -2; a value of 0 throws ArithmeticException.
	 */
	public static int randomMod(int value) {
		return random.nextInt() % value;
	}

	public static void loadResources() {
		indexTable = new int[9];

		// The tables are built before the try, so cos and atan2Degrees work even when image
		// loading fails.
		cosTable = new short[91];
		angleTable = new int[91];

		for (int i = 0; i <= 90; i++)
		{
			cosTable[i] = stepTable[90 - i];
			// cosTable[90] is stepTable[0], which is 0, so tan 90 is set to Integer.MAX_VALUE
			// rather than dividing by zero; this also lets the search in atan2Degrees stop by j =
			// 90.
			if (cosTable[i] == 0)
				angleTable[i] = Integer.MAX_VALUE;
			else {
				// Example: i = 45 gives (724 << 10) / 724 = 1024, which is tan 45 scaled by 1024.
				angleTable[i] = (stepTable[i] << 10) / cosTable[i];
			}
		}
		try {
			// The bank is opened only when none is current; the end of the try sets it back to
			// null.
			if (ResourceBank.current == null)
			{
				ResourceBank.reload("/res.ee");
			}


			// Most fields load only while still null, so later calls keep the earlier objects; the
			// assignments with no null check replace their objects on every call.
			if (iconSprite == null)
			{
				if (iconGameImage == null) {
					iconGameImage = ResourceBank.getImage("icon_game");
				}

				iconSprite = new SpriteStrip(iconGameImage, 32, 32);
			}

			if (bgImage == null) {
				bgImage = ResourceBank.getImage("bg");
			}
			if (logoImage ==null) {
				logoImage = ResourceBank.getImage("logo");
			}
			if (bar1Image ==null) {
				bar1Image = ResourceBank.getImage("bar1");
			}
			if (bar2Image ==null) {
				bar2Image = ResourceBank.getImage("bar2");
			}
			if (flagImage == null) {
				flagImage = ResourceBank.getImage("flag");
			}
			if (focusImage == null) {
				focusImage = ResourceBank.getImage("focus");
			}
			if (boxSprite == null) {
				boxSprite = new SpriteStrip(ResourceBank.getImage("box"), 48, 48);
			}
			if (popupTopImage == null) {
				popupTopImage = ResourceBank.getImage("popup_top");
			}
			if (popupMidImage == null) {
				popupMidImage = ResourceBank.getImage("popup_mid");
			}
			if (popupBotImage == null) {
				popupBotImage = ResourceBank.getImage("popup_bot");
			}
			if (busyImage == null) {
				busyImage = ResourceBank.getImage("busy");
			}
			if (busySprite == null) {
				busySprite = new SpriteStrip(busyImage, 16, 16);
			}
			if (fcardSprite == null) {
				fcardSprite = new SpriteStrip(ResourceBank.getImage("fcard"), 180, 79);
			}
			buttonSprite = new SpriteStrip(ResourceBank.getImage("button"), 55, 22);


			botBigImage = ResourceBank.getImage("bot_big");
			botSmImage = ResourceBank.getImage("bot_sm");
			topBigImage = ResourceBank.getImage("top_big");
			topSmImage = ResourceBank.getImage("top_sm");
			bongImage = ResourceBank.getImage("bong");
			tile0Image = ResourceBank.getImage("tile0");

			button1Sprite = new SpriteStrip(ResourceBank.getImage("button1"), 120, 40);
			handSprite = new SpriteStrip(ResourceBank.getImage("hand"), 12, 12);
			big0Image = ResourceBank.getImage("Big0");
			boxSmallSprite = new SpriteStrip(ResourceBank.getImage("boxSmall"), 32, 32);


			if (shopImage == null) {
				shopImage = ResourceBank.getImage("shop");
			}


			if (atmImage == null) {
				atmImage = ResourceBank.getImage("atm");
			}
			if (miniGameImage == null) {
				miniGameImage = ResourceBank.getImage("mini_game");
			}
			if (cafeImage == null) {
				cafeImage = ResourceBank.getImage("cafe");
			}
			if (bg1DarkImage == null) {
				bg1DarkImage = ResourceBank.getImage("bg1_d");
			}

			circleImage = ResourceBank.getImage("circle");
			f1Image = ResourceBank.getImage("f1");

			box2Image = ResourceBank.getImage("box2");

			GameUtil.boxAnsSprite = new SpriteStrip(ResourceBank.getImage("box_ans"), 180, 30);
			new SpriteStrip(ResourceBank.getImage("ball1"), 22, 22);

			if (GameUtil.wrongImage == null) {
				GameUtil.wrongImage = ResourceBank.getImage("wrong");
			}

			vsImage = ResourceBank.getImage("vs");

			picSprite = new SpriteStrip(ResourceBank.getImage("pic"), 30, 30);

			smallBoxSprite = new SpriteStrip(ResourceBank.getImage("smallbox"), 32, 32);

			goldSprite = new SpriteStrip(ResourceBank.getImage("gold"), 12, 12);

			langSprite = new SpriteStrip(ResourceBank.getImage("lang"), 34, 34);

			

			// Reached only when every load above succeeded; after an exception the bank stays set,
			// and fields after the failing load keep their earlier values.
			ResourceBank.current = null;
		}
		catch (Exception e)
		{
			// Any failure is printed and swallowed, so the caller cannot tell that loading stopped
			// early.
			System.out.println("Error load Image Arrow in Res");
		}
	}

	/**
	 * Uniform in 0..value-1; Random.nextInt(int) throws IllegalArgumentException when value is
	 * zero or negative.
	 */
	public static int randomInt(int value) {
		return random.nextInt(value);
	}

	/**
	 * Integer.MIN_VALUE cannot be negated within int range, so it comes back unchanged.
	 */
	public static int absolute(int value) {
		return value >= 0 ? +value : -value;
	}

	/**
	 * Folds whole degrees 0..360 into the first quadrant of stepTable, e.g. 210 gives
	 * -stepTable[30] = -512 and 360 gives 0; an angle outside 0..360 indexes past the table and
	 * throws.
	 */
	public static final int sin(int angle) {
		if ((angle >= 0) && (angle < 90)) return stepTable[angle];
		if ((angle >= 90) && (angle < 180)) return stepTable[(180 - angle)];
		if ((angle >= 180) && (angle < 270)) return -stepTable[(angle - 180)];
		return -stepTable[(360 - angle)];
	}

	/**
	 * Uses the same folding on cosTable, e.g. 120 gives -cosTable[60] = -stepTable[30] = -512;
	 * cosTable stays null until loadResources has run.
	 */
	public static final int cos(int angle) {
		if ((angle >= 0) && (angle < 90)) return cosTable[angle];
		if ((angle >= 90) && (angle < 180)) return -cosTable[(180 - angle)];
		if ((angle >= 180) && (angle < 270)) return -cosTable[(angle - 180)];
		return cosTable[(360 - angle)];
	}

	/**
	 * Returns the direction of (dx, dy) in whole degrees 0..359. It finds the first-quadrant angle
	 * from |dy/dx| and then places it in a quadrant by the signs of dx and dy.
	 */
	public static final int atan2Degrees(int dx, int dy) {
		int i;
		if (dx != 0)
		{
			// The ratio is scaled by 1024 to match angleTable, e.g. dx = 10, dy = 10 gives k =
			// 10240 / 10 = 1024.
			int k = Math.abs((dy << 10) / dx);
			int j = 0;
			do
			{
				if (j > 90)
				{
					i = 0;

					break;
				}
				// The first j whose tangent is at least k rounds the angle up to a whole degree;
				// for k = 1024, angleTable[44] = 987 and angleTable[45] = 1024, so i = 45.
				if (angleTable[j] >= k)
				{
					i = j;

					break;
				}
				j++;
			}
			while (true);
			// The quadrant is then set by the signs: dx < 0 mirrors the angle to 180 - i or shifts
			// it to 180 + i, and dy < 0 with dx >= 0 gives 360 - i, where % 360 turns 360 into 0.
			if ((dy >= 0) && (dx < 0)) i = 180 - i;
			if ((dy < 0) && (dx < 0)) i += 180;
			if ((dy < 0) && (dx >= 0)) i = (360 - i) % 360;
		}
		else
		{
			// A vertical vector gives 90 when dy > 0 and 270 otherwise, which includes (0, 0).
			i = dy > 0 ? 90 : 270;
		}
		return i;  
	}
	/**
	 * Wraps at most once in each direction, so only inputs from -360 to 719 end up in 0..359, e.g.
	 * 370 gives 10 and -30 gives 330.
	 */
	public static final int normalizeAngle(int angle)
	{
		if (angle >= 360) {
			angle -= 360;
		}
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	/**
	 * Sorts PlayerProfile elements in place by ascending slot. An empty list returns at once.
	 * Exceptions are printed, not thrown.
	 */
	public static void sortByKey(Vector list)
	{
		quickSort(list, 0, list.size() - 1);
	}

	/**
	 * The last element of the range is the pivot. partition returns where the pivot ends up, and
	 * the two sides of it are sorted in turn; an exception stops the sorting of this range and its
	 * stack trace is printed.
	 */
	private static void quickSort(Vector list, int start, int end)
	{
		if (end - start <= 0) {
			return;
		}
		try {
			int pivotIndex = partition(list, start, end, ((PlayerProfile)list.elementAt(end)).slot);

			quickSort(list, start, pivotIndex - 1);
			quickSort(list, pivotIndex + 1, end);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int partition(Vector list, int start, int end, int key)
	{
		// left starts one below the range because it is incremented before each test.
		int right = end; int left = start - 1;
		try {
			while (true)
			{
				left++;
				// The pivot's own slot equals key, so the upward scan stops at end at the latest.
				if(((PlayerProfile)list.elementAt(left)).slot >= key){
					do {
						// right moves down until it reaches a slot no greater than key, or index
						// 0.
						if (right <= 0) break;
						right--; 
						if(((PlayerProfile)list.elementAt(right)).slot <= key) break;
					} while (true);
					// Once the scans meet or cross, every element below left is no greater than
					// key.
					if (left >= right) break;
					swap(list, left, right);
				}
			}
			// Moving the pivot to left finishes the partition; for slots [3,1,2] the first pass
			// swaps 3 and 1 to give [1,3,2], and this swap gives [1,2,3] and returns 1.
			swap(list, left, end);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return left;
	}

	private static void swap(Vector list, int left, int right)
	{
		PlayerProfile temp = (PlayerProfile)list.elementAt(right);
		PlayerProfile currentRight = (PlayerProfile)list.elementAt(right);
		PlayerProfile currentLeft = (PlayerProfile)list.elementAt(left);

		// temp and currentRight are the same element; elements with equal slots are left in place.
		if (currentRight.slot != currentLeft.slot) {
			list.setElementAt(list.elementAt(left), right);
			list.setElementAt(temp, left);
		}
	}

	// integer square root of the squared distance, by Newton's method
	public static int distance(int x, int y, int px, int py) {
		// The sum stays within int range while each coordinate difference is at most 32767 in
		// size.
		int val = (x - px) * (x - px) + (y - py) * (y - py);
		// Equal points return 0 and neighbours 1 (a first step from 1 would give 0). This also
		// keeps s2 * 2 from being zero on the first pass.
		if (val <= 1) return val;
		// Example for (0,0) and (3,4): val = 25, and the estimates go 13, 6, 5, so the result is
		// 5.
		int s2 = (val + 1) / 2;
		int t2;
		do {
			t2 = s2;
			s2 = s2 / 2 + val / (s2 * 2);
		} while (Math.abs(t2 - s2) > 1);
		return s2;
	}


	/**
	 * Sorts Sprite elements in place by ascending posY. An empty list returns at once.
	 */
	public static void sortByOrder(Vector list)
	{
		quickSortOrder(list, 0, list.size() - 1);
	}

	/**
	 * Same scheme as quickSort keyed on posY, but exceptions are dropped without output.
	 */
	private static void quickSortOrder(Vector list, int start, int end)
	{
		if (end - start <= 0) {
			return;
		}
		try {
			int pivotIndex = partitionOrder(list, start, end, ((Sprite)list.elementAt(end)).posY);

			quickSortOrder(list, start, pivotIndex - 1);
			quickSortOrder(list, pivotIndex + 1, end);
		} catch (Exception e) {
		}
	}

	/**
	 * Works like partition with posY in place of slot; the pivot's own posY stops the upward scan
	 * at end at the latest.
	 */
	private static int partitionOrder(Vector list, int start, int end, int key)
	{
		int right = end; int left = start - 1;
		try {
			while (true)
			{
				left++;
				if(((Sprite)list.elementAt(left)).posY >= key){
					do {
						if (right <= 0) break;
						right--; 
						if(((Sprite)list.elementAt(right)).posY <= key) break;
					} while (true);
					if (left >= right) break;
					swapOrder(list, left, right);
				}
			}
			swapOrder(list, left, end);
		} catch (Exception e) {
			System.out.println("LOI PAINT partitionIt TRONG UTIL");
		}
		return left;
	}

	private static void swapOrder(Vector list, int left, int right)
	{
		// As in swap, temp is the right-hand element, and elements with equal posY are not
		// exchanged.
		Sprite temp = (Sprite)list.elementAt(right);
		Sprite currentRight = (Sprite)list.elementAt(right);
		Sprite currentLeft = (Sprite)list.elementAt(left);

		if (currentRight.posY != currentLeft.posY) {
			list.setElementAt(list.elementAt(left), right);
			list.setElementAt(temp, left);
		}
	}
}
