/*
 * Adds a ChatOverlay to GameCanvas when none is shown and removes it otherwise. Both branches run
 * the same relayout in the same order: screen size, overlay layout, the chat screen's layout and
 * then every screen's layout. onEnter and updateScroll come last, so the list's view height and
 * scroll limit are recomputed after the layout calls.
 */
package unnamed;

import main.ChatOverlay;
import main.GameCanvas;

final class ToggleConnectionAction implements Action
{
    private ChatScreen chatScreen;
    
    ToggleConnectionAction(final ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }
    
    @Override
    public final void execute() {
        if (GameCanvas.getInstance().overlay == null) {
            GameCanvas.getInstance().updateScreenSize();
            GameCanvas.getInstance().overlay = new ChatOverlay();
            GameCanvas.updateOverlayLayout();
            this.chatScreen.layoutScreen();
            ChatScreen2.layoutAll();
            this.chatScreen.onEnter();
            this.chatScreen.updateScroll();
        }
        else {
            GameCanvas.getInstance().updateScreenSize();
            GameCanvas.getInstance().overlay = null;
            GameCanvas.updateOverlayLayout();
            this.chatScreen.layoutScreen();
            ChatScreen2.layoutAll();
            this.chatScreen.onEnter();
            this.chatScreen.updateScroll();
        }
    }
}
