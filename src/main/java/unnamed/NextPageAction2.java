/*
 * Next soft key on WordBankScreen: it moves the word bank on to its next page of letters.
 */
package unnamed;

final class NextPageAction2 implements Action {
    private WordBankScreen owner;

    NextPageAction2(WordBankScreen wordBankScreen) {
        this.owner = wordBankScreen;
    }

    public final void execute() {
        this.owner.nextPage();
    }
}
