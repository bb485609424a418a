/*
 * Shows a fixed Vietnamese message-not-sent notice through ChatScreen2.showMessage.
 */
package unnamed;

final class SendFailureAction
        implements Action {

    public final void execute() {

        ChatScreen2.showMessage("Tin nhắn gửi không thành công.");
    }
}
