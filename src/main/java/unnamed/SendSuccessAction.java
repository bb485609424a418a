/*
 * Shows a fixed Vietnamese notice that the message was sent and that the player should log in
 * again.
 */
package unnamed;

final class SendSuccessAction
        implements Action {

    public final void execute() {

        ChatScreen2.showMessage("Chúc mừng bạn đã gởi tin nhắn thành công. Xin vui lòng thoát game và đăng nhập lại.");
    }
}
