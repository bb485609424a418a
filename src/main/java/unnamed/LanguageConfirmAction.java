/*
 * Calls confirm on the owning LanguageScreen, which stores the selection and moves on.
 */
package unnamed;

final class LanguageConfirmAction
        implements Action {

    private LanguageScreen owner;

    LanguageConfirmAction(LanguageScreen owner) {
        this.owner = owner;
    }

    public final void execute() {

        owner.confirm();
    }
}
