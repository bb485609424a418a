package unnamed;

final class SmsFailAction implements Action
{
    SmsFailAction( final SmsScreen sms3Screen ) {
    }
    
    public final void perform() {
        // This only shows a notice; nothing is reported to the server on failure.
        GameScreen2.showMessage("Send message fail.");
    }
}
