/*
 * Answers Yes to the download prompt: asks the platform to open the selected entry's URL, then
 * ends the MIDlet whether or not the request succeeds, and clears the modal flag.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.MainMidlet;

final class ConfirmDownloadAction implements Action {
		private DownloadScreen screen;

		ConfirmDownloadAction(DownloadScreen screen) {
			this.screen = screen;
		}

		public final void execute() {
			try {
				MainMidlet.instance.platformRequest(screen.urls[screen.selectedIndex]);	
				MainMidlet.instance.notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				MainMidlet.instance.notifyDestroyed();
				e.printStackTrace();
			}
			ChatScreen2.modalOpen = false;
		}
	}
