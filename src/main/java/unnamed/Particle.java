package unnamed;

import main.GameCanvas;
import main.ScreenNavigator;

/**
 * kind picks the starting motion. Fields not set by a case keep Java defaults, and finished starts
 * false.
 */
public final class Particle {
	public Particle(int kind, int x, int y) {
		this.finished = false;
		this.kind = kind;
		this.x = x;
		this.y = y;
		switch(kind) {
		case 0:
			this.velX = ChatScreen2.randomRange(-5, 6);
			this.velY = ChatScreen2.randomRange(-5, 6);
			break;
		case 1:
			variant = ChatScreen2.randomRange(0, 3);
			this.lifetime = ChatScreen2.randomRange(20, 50);
			// The colour is drawn from the full 24-bit RGB range, 0 to 0xFFFFFF.
			this.color = ChatScreen2.randomRange(0, 16777215);
			this.velX = ChatScreen2.randomRange(-7, 8);
			this.velY = ChatScreen2.randomRange(-11, 4);
			break;
		case 2:
			this.velX = 0;
			this.velY = 0;
			// For kind 2 the constructor arguments become the target.
			this.targetX = x;
			this.targetY = y;
			this.stage = 0;
			break;
		case 3:
			variant = ChatScreen2.randomRange(0, 3);
			this.lifetime = ChatScreen2.randomRange(20, 50);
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
			variant = ChatScreen2.randomRange(0, 3);
			this.velX = 0;
			this.velY = ChatScreen2.randomRange(-3, 0);
			// Kind 5 keeps the original y in targetY and raises y by 40.
			this.targetY = y;
			this.y = y + 40;
			this.frame = 0;
			break;
		case 7:
			variant = ChatScreen2.randomRange(0, 3);
			this.velX = 0;
			this.velY = ChatScreen2.randomRange(1, 3);
			// Kind 7 stores screenHeight minus headerBottom in targetY.
			this.targetY = GameCanvas.screenHeight - ScreenNavigator.headerBottom;
			this.frame = 0;
		}

	}

	public final void setTarget(int targetY, int targetX) {
		this.targetY = targetY;
		this.targetX = targetX;
	}

	/**
	 * Sets a new target and an upward (negative) velY. The horizontal direction depends on whether
	 * x is left of the particle.
	 */
	public final void moveTowards(int y, int x) {
		this.targetY = y;
		this.targetX = x;
		this.velY = ChatScreen2.randomRange(-12, -6);
		if(x < this.x) {
			this.velX = ChatScreen2.randomRange(-2, 0);
		}
		else {
			this.velX = ChatScreen2.randomRange(1, 3);
		}
	}

	public int kind;
	public int x;
	public int y;
	public int velX;
	public int velY;
	public int targetY;
	public int targetX;
	public int ticks;
	public int variant;
	public int lifetime;
	public int stage;
	public int color;
	public int frame;
	boolean finished;

}
