/*
 * Left soft key action that opens the download confirmation for the selected entry.
 */
package unnamed;

final class DownloadButtonAction implements Action {
		private DownloadScreen screen;

		DownloadButtonAction(DownloadScreen screen) {
			this.screen = screen;
		}
		public final void execute() {
			screen.activateMenuItem();
		}
	}
