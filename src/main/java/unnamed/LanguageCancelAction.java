/*
 * Calls confirm on its LanguageScreen, which applies the highlighted language just as the other
 * two actions do.
 */
package unnamed;

final class LanguageCancelAction
        implements Action {

    private LanguageScreen owner;

    LanguageCancelAction(LanguageScreen owner) {
        this.owner = owner;
    }


    public final void execute() {

        owner.confirm();
    }
}
