/*
 * Closes the reward view: resets the wheel, clears pending pointer presses and clears
 * MapScreen.overlayActive.
 */
package unnamed;

import main.GameCanvas;

final class WheelResetAction implements Action {
	private LuckyWheelScreen wheel;

	WheelResetAction(LuckyWheelScreen wheel) {
		this.wheel = wheel;
	}

	public final void execute() {
		wheel.reset();
		GameCanvas.pointerDown = false;
		GameCanvas.pointerUp = false;
		MapScreen.overlayActive = false;
	}
}
