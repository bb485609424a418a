/*
 * Soft-key action that makes the navigator show the screen given at construction; it ignores its
 * AboutScreen argument.
 */
package unnamed;

import main.ScreenNavigator;

final class OpenScreenAction implements Action {
    private final ChatScreen2 screen;

    OpenScreenAction(AboutScreen aboutScreen, ChatScreen2 target) {
        this.screen = target;
    }

    public final void execute() {
        ScreenNavigator.instance.showScreen(this.screen, true, true);
    }
}
