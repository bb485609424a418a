/*
 * Send key of the SMS screen: calls activateMenuItem, which starts sending the message.
 */
package unnamed;

final class SendSmsAction implements Action
{
    private SmsScreen screen;
    
  SendSmsAction( final SmsScreen smsScreen ) {
        this.screen = smsScreen;
    }
    
    public final void execute() {
        this.screen.activateMenuItem();
    }
}
