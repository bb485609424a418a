/*
 * Send-key action that reads both MailScreen text fields at the moment of the press and passes
 * them to ServerRequests.sendMail.
 */
package unnamed;

/**
 * Send key of MailScreen: posts the typed recipient and content.
 */
final class SendMailAction implements Action {
    private MailScreen screen;

    SendMailAction(MailScreen mailScreen) {
        this.screen = mailScreen;
    }

    public final void execute() {
        ServerRequests.sendMail(this.screen.toField.getText(), this.screen.contentField.getText());
    }
}
