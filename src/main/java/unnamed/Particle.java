package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * kind picks the starting motion. Fields not set by a case keep Java defaults, and active starts
 * false.
 */
public final class Particle {
	public Particle(int kind, int style, int startValue) {
		this.active = false;
		this.kind = kind;
		this.style = style;
		this.startValue = startValue;
		switch(kind) {
		case 0:
			this.velX = ChatScreen2.randomRange(-5, 6);
			this.velY = ChatScreen2.randomRange(-5, 6);
			break;
		case 1:
			testChangeLog = ChatScreen2.randomRange(0, 3);
			this.size = ChatScreen2.randomRange(20, 50);
			// The colour is drawn from the full 24-bit RGB range, 0 to 0xFFFFFF.
			this.color = ChatScreen2.randomRange(0, 16777215);
			this.velX = ChatScreen2.randomRange(-7, 8);
			this.velY = ChatScreen2.randomRange(-11, 4);
			break;
		case 2:
			this.velX = 0;
			this.velY = 0;
			// For kind 2 the constructor arguments become the target, with style going to targetY
			// and startValue going to targetX.
			this.targetY = style;
			this.targetX = startValue;
			this.age = 0;
			break;
		case 3:
			testChangeLog = ChatScreen2.randomRange(0, 3);
			this.size = ChatScreen2.randomRange(20, 50);
			this.color = ChatScreen2.randomRange(0, 16777215);
			this.velX = ChatScreen2.randomRange(-2, 4);
			this.velY = ChatScreen2.randomRange(-3, 4);
			break;
		// Kinds 4, 6 and any unknown kind leave velocity and target at zero.
		case 4:
		case 6:
		default:
			break;
		case 5:
			testChangeLog = ChatScreen2.randomRange(0, 3);
			this.velX = 0;
			this.velY = ChatScreen2.randomRange(-3, 0);
			// Kind 5 keeps the original startValue in targetX and raises startValue by 40.
			this.targetX = startValue;
			this.startValue = startValue + 40;
			this.frame = 0;
			break;
		case 7:
			testChangeLog = ChatScreen2.randomRange(0, 3);
			this.velX = 0;
			this.velY = ChatScreen2.randomRange(1, 3);
			// Kind 7 stores screenHeight minus headerBottom in targetX.
			this.targetX = GameCanvas.screenHeight - ScreenNavigator.headerBottom;
			this.frame = 0;
		}

	}

	public final void setTarget(int targetX, int targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
	}

	/**
	 * Sets a new target and an upward (negative) velY. The horizontal direction depends on whether
	 * y is below style.
	 */
	public final void moveTowards(int x, int y) {
		this.targetX = x;
		this.targetY = y;
		this.velY = ChatScreen2.randomRange(-12, -6);
		if(y < this.style) {
			this.velX = ChatScreen2.randomRange(-2, 0);
		}
		else {
			this.velX = ChatScreen2.randomRange(1, 3);
		}
	}

	public int kind;
	public int style;
	public int startValue;
	public int velX;
	public int velY;
	public int targetX;
	public int targetY;
	public int radius;
	public int testChangeLog;
	public int size;
	public int age;
	public int color;
	public int frame;
	boolean active;

}
