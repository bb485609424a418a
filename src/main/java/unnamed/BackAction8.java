package unnamed;

/**
 * Back action that only calls close on its TextInputField owner.
 */
final class BackAction8
        implements Action {

    private TextInputField owner;

    BackAction8(TextInputField textBox2) {
        owner = textBox2;
    }

    public final void execute() {

        owner.close();
    }
}
