/*
 * SMS send failure callback: shows a fixed failure message.
 */
package unnamed;

final class SmsFailAction implements Action
{
    SmsFailAction( final SmsScreen sms3Screen ) {
    }
    
    public final void execute() {
        ChatScreen2.showMessage("Send message fail.");
    }
}
