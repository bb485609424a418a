package unnamed;

/**
 * Back action that only calls close on its TextInputField owner.
 */
final class BackAction8
        implements Action {

    private TextInputField owner;

    BackAction8(TextInputField field) {
        owner = field;
    }

    public final void execute() {

        owner.close();
    }
}
