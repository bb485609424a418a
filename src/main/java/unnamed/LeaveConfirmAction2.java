/*
 * Leaves the table once the quit prompt is confirmed by sending level choice -1 and a fixed chat
 * message. If a chat overlay is showing, it removes the overlay and runs the same relayout
 * sequence as ToggleConnectionAction, so the chat list's view height and scroll limit are
 * recomputed for the new layout.
 */
package unnamed;

import main.GameCanvas;

final class LeaveConfirmAction2 implements Action
{
    private ConfirmLeaveAction3 confirmLeave;
    
    LeaveConfirmAction2(final ConfirmLeaveAction3 confirmLeave) {
        this.confirmLeave = confirmLeave;
    }
    
    @Override
    public final void execute() {
        ServerRequests.sendLevelChoice(-1);
        ServerRequests.sendChatMessage("rời bàn");
        if (GameCanvas.getInstance().overlay != null) {
            GameCanvas.getInstance().updateScreenSize();
            GameCanvas.getInstance().overlay = null;
            GameCanvas.updateOverlayLayout();
            this.confirmLeave.chatScreen.layoutScreen();
            ChatScreen2.layoutAll();
            this.confirmLeave.chatScreen.onEnter();
            this.confirmLeave.chatScreen.updateScroll();
        }
    }
}
