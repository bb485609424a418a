/*
 * Opens the quit confirmation. Yes leaves the table through LeaveConfirmAction2, No dismisses the
 * modal, and the empty third choice does nothing; chatScreen is kept for the leave step.
 */
package unnamed;

final class ConfirmLeaveAction3 implements Action
{
    final ChatScreen chatScreen;
    
    ConfirmLeaveAction3(final ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }
    
    @Override
    public final void execute() {
        ChatScreen2.showConfirm(Strings.getQuit(), new ActionEntry("Yes", new LeaveConfirmAction2(this)), new ActionEntry("No", new DismissAction(this)), new ActionEntry("", new NoOpAction8(this)));
    }
}
