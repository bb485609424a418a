package unnamed;

/**
 * Left option. Confirms the highlighted row, the same as the right option.
 */
final class LanguageSelectAction
        implements Action {

    private LanguageScreen owner;

    LanguageSelectAction(LanguageScreen owner) {
        this.owner = owner;
    }

    public final void execute() {

        owner.confirm();
    }
}
