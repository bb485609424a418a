/*
 * Does nothing; it fills the blank third entry of the quit prompt.
 */
package unnamed;

final class NoOpAction5 implements Action {
	
    NoOpAction5(QuitConfirmAction prompt) {
    }
	
    public final void execute() {
    }
}
