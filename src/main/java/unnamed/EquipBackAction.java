/*
 * Keeps the EquipScreen that created it and, on execute, shows that screen's parentScreen, read at
 * the moment the key is pressed.
 */
package unnamed;

import main.ScreenNavigator;

/**
 * Back key of EquipScreen: returns to the screen it was opened from.
 */
final class EquipBackAction implements Action {
    private EquipScreen owner;

    EquipBackAction(EquipScreen equipScreen) {
        this.owner = equipScreen;
    }

    public final void execute() {
        ScreenNavigator.instance.showScreen(this.owner.parentScreen, true, true);
    }
}
