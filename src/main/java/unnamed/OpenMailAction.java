/*
 * Shows original[2] of the selected MessageList, the uncut text, whereas the list row draws the
 * shortened display[2].
 */
package unnamed;

/**
 * Open key of the mailbox: shows the whole text of the selected mail in a message box over the list.
 */
final class OpenMailAction implements Action {
    private MailBoxScreen owner;

    OpenMailAction(MailBoxScreen mailBoxScreen) {
        this.owner = mailBoxScreen;
    }

    public final void execute() {
        // An empty mailbox has no row to open.
        if (this.owner.subItems.size() > 0) {
            // selected is read when the key is pressed, so the mail opened is the one under the
            // tray.
            MessageList mail = (MessageList) this.owner.subItems.elementAt(this.owner.selected);
            ChatScreen2.showMessage(mail.original[2]);
        }
    }
}
