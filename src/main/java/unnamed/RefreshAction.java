package unnamed;

/**
 * Opens the mood list of the object held in the GenderSetup's owner field.
 */
final class RefreshAction
        implements Action {

    private GenderSetup owner;

    RefreshAction(GenderSetup owner) {
        this.owner = owner;
    }

    public final void execute() {

        owner.owner.openMoodList();
    }
}
