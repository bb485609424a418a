/*
 * SMS send success callback: shows a success message and reports the phone number typed in the
 * screen's field to the server.
 */
package unnamed;

final class SmsSuccessAction implements Action
{
    private SmsScreen screen;
    
    SmsSuccessAction( final SmsScreen smsScreen ) {
        this.screen = smsScreen;
    }
    
    public final void execute() {
        ChatScreen2.showMessage("Send message success.");
        ServerRequests.sendStringRequest(this.screen.phoneField.getText()); 
    }
}
