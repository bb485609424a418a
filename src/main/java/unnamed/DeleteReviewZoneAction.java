/*
 * Action that removes the named zone from VectorRegistry.all at the index ChatScreen2.indexOfZone
 * gives, shows a confirmation and saves the zones. Removal comes before saving, so the saved list
 * no longer has the zone. When reopen is set, the review zone is opened afterwards.
 */
package unnamed;

final class DeleteReviewZoneAction implements Action {
	DeleteReviewZoneAction(String zone, boolean reopen) {
		this.zone = zone;
		this.reopen = reopen;
	}

	public final void execute() {
		VectorRegistry.all.removeElementAt(ChatScreen2.indexOfZone(this.zone));
		ChatScreen2.showMessage("Deleted out Review Zone");
		ChatScreen2.saveZones();
		if(this.reopen) {
			ChatScreen2.openReviewZone();
		}
	}

	private final String zone;
    private final boolean reopen;
}
