package unnamed;

/**
 * Back action that only calls close on its TextBox2 owner.
 */
final class BackAction8
        implements Action {

    private TextBox2 owner;

    BackAction8(TextBox2 textBox2) {
        owner = textBox2;
    }

    public final void execute() {

        owner.close();
    }
}
