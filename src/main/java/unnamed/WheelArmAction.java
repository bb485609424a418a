/*
 * Arms the wheel so holding the spin key charges the pointer.
 */
package unnamed;

final class WheelArmAction implements Action {
		private LuckyWheelScreen wheel;
	
		WheelArmAction(LuckyWheelScreen wheel) {
			this.wheel = wheel;
		}
		public final void execute() {
			LuckyWheelScreen.setArmed(wheel, true);
		}
	}
