package unnamed;

import main.ScreenNavigator;

/**
 * Open key of the mailbox: shows the selected mail in full; Back there returns to the mailbox.
 */
final class OpenMailAction implements Action {
    private MailBoxScreen owner;

    OpenMailAction(MailBoxScreen mailBoxScreen) {
        this.owner = mailBoxScreen;
    }

    public final void execute() {
        // An empty mailbox has no row to open.
        if (this.owner.subItems.size() > 0) {
            MessageList mail = (MessageList) this.owner.subItems.elementAt(this.owner.selected);
            ScreenNavigator.instance.showScreen(new AboutScreen2(mail.display[0], mail.original[2], this.owner), true, true);
        }
    }
}
