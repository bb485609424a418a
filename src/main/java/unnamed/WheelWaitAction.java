/*
 * Action for the wheel's wait button; choosing it runs no code.
 */
package unnamed;

final class WheelWaitAction implements Action {
	WheelWaitAction(LuckyWheelScreen wheel) {
	}
	public final void execute() {
	}
}
