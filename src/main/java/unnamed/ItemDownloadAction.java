/*
 * Runs when a download entry itself is activated and opens the same confirmation.
 */
package unnamed;

final class ItemDownloadAction implements Action {
		private DownloadScreen screen;

		ItemDownloadAction(DownloadScreen screen) {
			this.screen = screen;
		}
		public final void execute() {
			screen.activateMenuItem();
		}
}
