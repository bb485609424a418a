/*
 * Select action for WordBankScreen: text typed in the answer field is sent with code 1. With an
 * empty field, the selected tile decides the result by its absolute position.
 */
package unnamed;

import main.ScreenNavigator;

final class SubmitLetterAction implements Action {
    private WordBankScreen owner;

    SubmitLetterAction(WordBankScreen wordBankScreen) {
        this.owner = wordBankScreen;
    }

    public final void execute() {
        if (this.owner.answerField.getText().length() > 0) {
            AppSettings.wordWarehouse = true;
            ServerRequests.sendStringByte(this.owner.answerField.getText(), (byte) 1);
            Strings.clearLabels[1] = "Clear";
            return;
        }
        // The absolute position is page × 9 + selected, so page 2, tile 2 gives 20 (U). A position
        // below 26 is a letter, which is sent before the field is cleared. Position 29 opens the
        // review list, and anything else shows No Content.
        int index = this.owner.selected + (this.owner.page * 9);
        if (index < 26) {
            WordBankScreen.wrongAnswer = true;
            ServerRequests.sendStringByte(this.owner.subItems.elementAt(this.owner.selected).toString(), (byte) 1);
            Strings.clearLabels[1] = Strings.getClear();
            this.owner.answerField.clear();
        } else if (index == 29) {
            ScreenNavigator.instance.clearScreens();
            WordListScreen.reviewMode = true;
            WordListScreen.lastIndex = 0;
            WordListScreen reviewList = new WordListScreen("REVIEW ZONE", VectorRegistry.all);
            ScreenNavigator.instance.showScreen(reviewList, true, true);
            WordListScreen.returnToZone = true;
            this.owner.answerField.clear();
        } else {
            ChatScreen2.showMessage("No Content");
            WordBankScreen.wrongAnswer = true;
        }
    }
}
