/*
 * Runs a lucky-wheel screen whose center has x equal to screenWidth, and draws only the slots
 * between 82 and 278 degrees of its twelve 30-degree slots. Once armed by the spin button or a
 * touch on zone 9, holding key 16 raises a red pointer from 90 toward 270 degrees. Releasing it
 * sends the offset to the server and shows a wait dialog. startSpin then sets a speed from the
 * same offset, handleInput slows the wheel until it lands on a slot, and the rewards are revealed
 * half a second apart at 150, 180 and 210 degrees with particle bursts. The close button resets
 * the screen and replays the reward effects above the player.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class LuckyWheelScreen extends ChatScreen2 {
	/**
	 * Degrees between slots; 30 gives slotCount 360/30 = 12.
	 */
	private int stepAngle;
	private int wheelRadius;
	/**
	 * Wheel rotation in twentieths of a degree, kept in 0..7199, so spinAngle/20 is the
	 * whole-degree rotation that paint uses.
	 */
	private int spinAngle;
	private int slotCount;
	/**
	 * Pointer angle captured on release; stopAngle-90 is both sent to the server and added to the
	 * starting spin speed.
	 */
	private int stopAngle;
	
	private static LuckyWheelScreen instance;
	
	private Image pegImage;
	private Image ringImage;
	private Image wheelImage;
	private Image selectImage;
	private SpriteStrip particleSprite;
	private Position center;
	private boolean showingRewards;
	/**
	 * Holds from startSpin until the wheel stops; showingRewards then holds until reset and blocks
	 * further pointer input.
	 */
	private boolean spinPending;
	private ActionEntry spinButton;
	private ActionEntry claimButton;
	private ActionEntry deferButton;
	private Vector rewards = new Vector();
	private long openTime = 0;
	/**
	 * Pointer direction in degrees, moved in steps of 3 between 90 (rest) and 270.
	 */
	private int pointerAngle;
	/**
	 * One flag per reward position marking that its reveal burst has fired.
	 */
	private boolean[] consumed;
	/**
	 * Box particles: x1,y1 position, x2,y2 velocity, flag age in frames.
	 */
	private Vector particles;
	/**
	 * Twentieths of a degree subtracted from spinAngle per frame; zero means the wheel is still.
	 */
	private int spinSpeed;
	private int scale = 1;
	private int frameCounter;
	/**
	 * Creates the shared screen on the first call and returns that same one afterwards.
	 */
	public static LuckyWheelScreen getInstance() {
		if (instance==null) {
			instance = new LuckyWheelScreen();
		}
		return instance;
	}
	public LuckyWheelScreen() {
		frameCounter = 0;
		// Loads the /lucky resource bank, reads the five images from it, then clears
		// ResourceBank.current.
		ResourceBank.reload("/lucky");
		if (pegImage==null)
			pegImage = ResourceBank.getImage("c");
		if (wheelImage==null)
			wheelImage = ResourceBank.getImage("sq");
		if (selectImage==null)
			selectImage = ResourceBank.getImage("q");
		if (particleSprite==null)
			particleSprite = new SpriteStrip(ResourceBank.getImage("st"), 11*scale, 11*scale);
		if (ringImage==null)
			ringImage = ResourceBank.getImage("cb");
		ResourceBank.current = null;
		// Screens narrower than 200 get an 80 px radius, others 90.
		if (screenWidth<200*scale)
			wheelRadius = 80*scale;
		else 
			wheelRadius = 90*scale;
		center = new Position(screenWidth, centerY);
		stepAngle = 30;
		slotCount = 360/stepAngle;
		spinButton = new ActionEntry("Quay", new WheelArmAction(this));
		deferButton = new ActionEntry("Xin chờ", new WheelWaitAction(this));
		claimButton = new ActionEntry(Strings.getClose(), new WheelResetAction(this));
		centerOption = spinButton;
		pointerAngle = 90;
		consumed = new boolean[3];
		particles = new Vector();
	}
	
	/**
	 * Returns to the spin button, clears the reveal flags and particles, and replays the current
	 * rewards as floating effects from offset 0; the rewards list itself is kept.
	 */
	protected final void reset() {
		showingRewards = false;
		centerOption = spinButton;
		for(int i = 0; i <3; i++)
			consumed[i] = false;
		particles.removeAllElements();
		drawRewards(rewards, 0);
	}
	/**
	 * Spawns one floating effect per reward, 50 px above the current map sprite: type 0 a sprite
	 * effect for entry.target, 1 and 2 a point or coin text, 3 the icon of findGroup(entry.index)
	 * if there is one. Types 1 and 2 add 20 before placing their own text, so from yp 0 the list
	 * point, item, coin uses offsets 20, 20, 40.
	 */
	private static void drawRewards(Vector rewards, int yp) {
		int rewardY = yp;
		for(int i = 0; i < rewards.size(); i++) {
			EntryData entry = (EntryData) rewards.elementAt(i);
			String name = "";
			switch (entry.type) {
				case 0: {
						GameCanvas.addSpriteEffect(0, MapScreen.currentSprite.posX, MapScreen.currentSprite.posY - 50,-1, entry.target, rewardY);
					break;
				}
				case 1:
					name = "+"+entry.x+" point";
					rewardY+=20;
					break;
				case 2:
					name = "+"+entry.x+" coin";
					rewardY+=20;
					break;
				case 3: {
					ImageData data = findGroup(entry.index);
					if (data!=null) {
						if (data.icon!=null)
							GameCanvas.addImageEffect(0, MapScreen.currentSprite.posX, MapScreen.currentSprite.posY - 50,	-1, data.icon, rewardY);
					}
					break;
				}
			}
			// If name is not empty, display effect
			if (!name.equals(""))
				GameCanvas.addTextEffect(name, MapScreen.currentSprite.posX,MapScreen.currentSprite.posY - 50, -1, rewardY);
		}

	}
	public final void handleInput(boolean[] held, boolean[] released, int[] pointerCoords) {
		frameCounter++;
		if(frameCounter>8)
			frameCounter = 0;
		// The speed drops by one per frame while it is 10 or more, then stays at 9 until the
		// whole-degree angle is a multiple of 30; a step of 9 twentieths is under a degree, so
		// every degree is passed and the wheel halts exactly on a slot. E.g. a release at 180
		// gives speed 190, which reaches 9 after 181 frames.
		if (spinSpeed>0) {
			// spinAngle is kept in 1/20 degree units
			spinAngle -= spinSpeed;
			if (spinAngle<0)
				spinAngle+=7200;
			if (spinSpeed<10) {
				int compare = spinAngle/20;
				if (compare%30 == 0) {
					spinSpeed = 0;
				}
			} else
				spinSpeed--;
			// frameCounter runs 0..8, so while spinning a burst appears once every nine frames at
			// a random slot's rim position.
			if (frameCounter%8==4){
				int r = GameUtil.randomInt(slotCount);
				int a = spinAngle/20+r*stepAngle;
				if (a>360)
					a-=360;
				int px = (wheelRadius * GameUtil.cos(GameUtil.normalizeAngle(a))>> 10);
				int py = -(wheelRadius * GameUtil.sin(GameUtil.normalizeAngle(a))) >> 10;
				LuckyWheelScreen.this.spawnParticles(center.x + px, center.y + py);
			}
		} else if (spinPending) {
				// On the first frame after the wheel stops, the reward view opens, openTime is
				// stamped in tenths of a second, and rewards 0, 1, 2 are placed at 150, 180 and
				// 210 degrees; entry.y holds the screen x and entry.count the screen y, and any
				// further reward also gets 210.
				spinPending = false;
				showingRewards = true;
				armed = false;
				openTime = System.currentTimeMillis()/100;
				for (int i = 0; i < rewards.size(); i++) {
					EntryData entry = (EntryData) rewards.elementAt(i);
					int angle = (i==0)?150:(i==1)?180:210;
					int px = (wheelRadius * GameUtil.cos(GameUtil.normalizeAngle(angle))>> 10);
					int py = -(wheelRadius * GameUtil.sin(GameUtil.normalizeAngle(angle))) >> 10;
					entry.y = center.x + px;
					entry.count = center.y + py;
				}
			}
		// While waiting, the close button replaces the wait button once exactly one reward has
		// been revealed, and the right option is cleared.
		if (centerOption == deferButton) {
			int total = 0;
			for (int i = 0; i <consumed.length; i++) {
				if (consumed[i])
					total++;
			}
			if (total == 1)
				centerOption = claimButton;
			rightOption = null;
		}
		// Moves each particle, takes one off its horizontal speed toward ±1 (x2/|x2| is its sign;
		// 5 becomes 4, 3, 2, 1), adds one of downward speed, and drops it after 20 frames; i--
		// keeps the element that shifts into the freed index from being skipped.
		for (int i = 0; i < particles.size(); i++) {
			Box p = (Box) particles.elementAt(i);
			p.x1 = p.x1 + p.x2;
			if (p.x2 > 1 || p.x2 < -1) {				
				p.x2 = p.x2 - (p.x2/GameUtil.absolute(p.x2));
			}
			p.y1 = p.y1 + p.y2;
			p.y2++;
			p.flag++;
			if (p.flag > 20) {
				particles.removeElement(p);
				i--;
			}
		}
		if (showingRewards) {
			for (int i = 0; i < rewards.size(); i++) {
				// Reward i bursts once, when more than (i+1)*5 tenths have passed, i.e. after 6,
				// 11 and 16 tenths.
				if (!consumed[i] && 
					System.currentTimeMillis() / 100 - openTime > ((i + 1) * 5)) {
					consumed[i] = true;
					EntryData entry = (EntryData) rewards.elementAt(i);
					LuckyWheelScreen.this.spawnParticles(entry.y, entry.count);
				}
			}
		}
		
		super.handleInput(held, released, pointerCoords);

		// A touch on zone 9 arms the wheel and stands in for holding key 16; lifting there becomes
		// a key-16 release, and pointerUp is cleared so it is handled once.
		if (GameCanvas.pointerDown) {
			int zone = ThemeDraw.getZoneId(GameCanvas.pointerX, GameCanvas.pointerY);
			if (zone==9) {
				armed = true;
				GameCanvas.heldKeys[16] = true;
			}
			
		}
		if (GameCanvas.pointerUp) {
			int zone = ThemeDraw.getZoneId(GameCanvas.pointerX, GameCanvas.pointerY);
			if (zone==9) {
				GameCanvas.heldKeys[16] = false;
				GameCanvas.releasedKeys[16] = true;
				GameCanvas.pointerUp = false;
			
			}
		}
		
		if (showingRewards)// Quay xong
			return;
		
		// Holding raises the pointer by 3 per frame, from 90 to 270 in 60 frames; otherwise it
		// falls back by 3 toward 90.
		if (GameCanvas.heldKeys[16] && !spinPending && armed) {
			if (pointerAngle<270)
				pointerAngle+=3;
		} else {
			if (pointerAngle>90)
			pointerAngle-=3;
		}
		
		if (GameCanvas.releasedKeys[16]) {//release
			// Yeu cau quay
			if (pointerAngle>90 && !spinPending && armed) {
				// A release counts only once the pointer has left rest; a pointer at 180 sends 90.
				stopAngle = pointerAngle;
				ServerRequests.sendShortRequest(stopAngle-90);
				showWaitWithClose();
			}
			// The release is consumed whether or not a spin was requested.
			GameCanvas.releasedKeys[16] = false;
		}
	}
	/**
	 * Adds ten particles at (px,py); even indexes move left and odd ones right, with random
	 * horizontal and upward speeds taken from integer-divided randomInt results.
	 */
	private void spawnParticles(int px, int py) {
		for (int i = 0; i < 10; i++) {
			int vx = 1;
			if (i % 2 == 0)
				vx = -1;
			Box p = new Box(px, py);
			p.flag = 0;
			p.x2 = vx * (GameUtil.randomInt(80)/10);
			p.y2 = -(GameUtil.randomInt(70)/10);
			particles.addElement(p);
		}
	}
	/**
	 * Set by the spin button or a zone-9 touch and cleared when rewards are shown; charging and
	 * releasing work only while it is set.
	 */
	private boolean armed = false;
	
	static void setArmed(LuckyWheelScreen s, boolean value) {
		s.armed = true;
	}
	/**
	 * If playerId is not the local player, only the reward effects are shown, at y 120, and the
	 * wheel stays still.
	 */
	public final void startSpin(int playerId, int id,
			Vector rewardList) {
		if (playerId != LoginScreen.playerId) {
			drawRewards(rewardList, 120);
			return;
		}
		// Only the local player's spin moves the wheel; the wait button stays until a reward is
		// revealed.
		centerOption = deferButton;
		this.rewards = rewardList;
		spinSpeed = 100 + (stopAngle-90);
		// spinPending makes handleInput open the reward view once spinSpeed reaches zero.
		spinPending = true;
		ChatScreen2.modalOpen = false;
		
	}
	/**
	 * Paint order: rings for the visible slots, then revealed rewards, then a highlight and a peg
	 * per slot, the hub, the pointer, particles while they move, and the base screen last.
	 */
	public final void paint(Graphics g) {
		int rotation = spinAngle / 20;
		for (int i = 0; i < slotCount; i++) {
			int angle = rotation + i * stepAngle;
			// rotation + i*30 is at most 359+330, so one subtraction of 360 brings it below 360.
			if (angle>360)
				angle-=360;
			
			if (angle < 82 || angle > 278)
				continue;
			int px = (wheelRadius * GameUtil.cos(GameUtil.normalizeAngle(angle))>> 10);
			int py = -(wheelRadius * GameUtil.sin(GameUtil.normalizeAngle(angle))) >> 10;
			g.drawImage(ringImage, center.x + px, center.y + py, Graphics.VCENTER | Graphics.HCENTER);
		}
		if (showingRewards) {
			for (int i = 0; i < rewards.size(); i++) {
				// Uses the same reveal time as the burst in handleInput.
				if (System.currentTimeMillis() / 100 - openTime > ((i + 1) * 5)) {
					EntryData entry = (EntryData) rewards.elementAt(i);
					switch (entry.type) {
					case 1:{
						final String label = "point";
						final int TextHeight = TextRenderer.labelFont.getHeight();
						TextRenderer.labelFont.drawString(g, label, entry.y, entry.count - TextHeight / 2,2);
						TextRenderer.bodyFont.drawString(g, entry.x + "", entry.y - 17*scale, entry.count - 8*scale,1);
						break;
					}
					case 2:{
						final String label = "coin";
						final int TextHeight = TextRenderer.labelFont.getHeight();
						TextRenderer.labelFont.drawString(g, label, entry.y, entry.count - TextHeight / 2,2);
						TextRenderer.bodyFont.drawString(g, entry.x + "", entry.y - 17*scale, entry.count - 8*scale,1);
						break;

					}
					case 3: {
						ImageData data = findGroup(entry.index);
						if (data != null && data.icon != null)
							g.drawImage(data.icon, entry.y, entry.count, Graphics.VCENTER | Graphics.HCENTER);
						break;
					}
					case 0: {
						// Item rewards draw the first sprite id of entry.target from
						// MapScreen.itemTemplates, centered on the reward point, with entry.label
						// beside it.
						RegionSprite spr = (RegionSprite) MapScreen.itemTemplates.elementAt(entry.target.spriteIds[0]);
						spr.drawPlain(g,  entry.y - (spr.regionWidth >> 1), entry.count
								- (spr.regionHeight >> 1), 0);
						TextRenderer.bodyFont.drawString(g, entry.label, entry.y - 17*scale, entry.count - 7*scale,1);
						break;
					}}
				}
			}
		}
		int count = 0;
		for (int i = 0; i < slotCount; i++) {
			int angle = rotation + i * stepAngle;
			if (angle>360)
				angle-=360;
			
			if (angle < 82 || angle > 278)
				continue;
			int px = (wheelRadius * GameUtil.cos(GameUtil.normalizeAngle(angle))>> 10);
			int py = -(wheelRadius * GameUtil.sin(GameUtil.normalizeAngle(angle))) >> 10;
			
			// While rewards show, a slot between 150 and 210 degrees loses its highlight when the
			// elapsed tenths fall outside (count*5, (count+1)*5], and each loss moves count on; at
			// 7 tenths the first such slot met loses it and later ones keep it.
			if (showingRewards && (angle >= 150 && angle <= 210)) {
				long p = System.currentTimeMillis() / 100 - openTime;
				int val = ((count + 1) * 5);
				if (p > val || p <= val - 5) {
					count++;
				} else
					g.drawImage(selectImage, center.x + px, center.y + py,Graphics.VCENTER | Graphics.HCENTER);
			} else
				g.drawImage(selectImage, center.x + px, center.y + py,Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(pegImage, center.x + px, center.y + py, Graphics.VCENTER | Graphics.HCENTER);
		}
		
		//ve to giua
		g.drawRegion(wheelImage, 0, 0, 64, 62, 0, center.x, center.y,Graphics.BOTTOM | Graphics.RIGHT);
		// Together with the line above, this draws the 64x62 hub image left of center, as is above
		// the center line and vertically flipped (TRANS_MIRROR_ROT180) below it.
		g.drawRegion(wheelImage, 0, 0, 64, 62, 1, center.x, center.y,Graphics.TOP | Graphics.RIGHT);
		//ve kim chi
		int xp = ((wheelRadius/3+2) *GameUtil.cos(GameUtil.normalizeAngle(pointerAngle)))>> 10;
		int yp = -((wheelRadius/3+2)*GameUtil.sin(GameUtil.normalizeAngle(pointerAngle))) >> 10;
		int angle = pointerAngle + 90;
		if (angle>360)
			angle-=360;
		int xp1 = (6*GameUtil.cos(GameUtil.normalizeAngle(angle)))>> 10;
		int yp1 = -(6* GameUtil.sin(GameUtil.normalizeAngle(angle))) >> 10;
		angle = pointerAngle - 90;
		if (angle<0)
			angle+=360;
		int xp2 = (6*GameUtil.cos(GameUtil.normalizeAngle(angle)))>> 10;
		int yp2 = -(6* GameUtil.sin(GameUtil.normalizeAngle(angle))) >> 10;
		g.setColor(0xDD0000);
		g.fillTriangle(center.x+xp, center.y+yp, center.x+xp1, center.y+yp1, center.x+xp2, center.y+yp2);
		//vẽ nút giữa
		g.fillRoundRect(center.x-6*scale, center.y-6*scale, 12*scale, 12*scale, 12*scale, 12*scale);
		
		//ve particle
		if (showingRewards || spinSpeed>0)
			drawWheelParticles(g);
		
		super.paint(g);
	}
	/**
	 * Frame flag/5 steps through frames 0 to 4 over a particle's 20-frame life.
	 */
	private void drawWheelParticles(Graphics g) {
		for (int i = 0; i < particles.size(); i++) {
			Box p = (Box) particles.elementAt(i);
			particleSprite.drawFrameTransformed(p.flag / 5, p.x1, p.y1, 0,Graphics.VCENTER | Graphics.HCENTER, g);
		}

	}
}
