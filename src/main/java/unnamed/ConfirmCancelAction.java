/*
 * Answers No to the download prompt by clearing ChatScreen2.modalOpen.
 */
package unnamed;

final class ConfirmCancelAction implements Action {
		ConfirmCancelAction(DownloadScreen screen) {
		}

		public final void execute() {
			ChatScreen2.modalOpen = false;
		}
	}
