/*
 * Rules key of the category menu: builds a rules screen for the selected game, clears the
 * navigator's screens and makes the rules screen the only and current one.
 */
package unnamed;

import main.ScreenNavigator;

final class RulesOpenAction implements Action
{
    RulesOpenAction( final CategoryMenu categoryMenu ) {
    }
    
    public final void execute() {
        final RulesScreen rulesScreen = new RulesScreen(GameMenu.selectedGame);
        ScreenNavigator.instance.clearScreens();
        ScreenNavigator.instance.addScreen(rulesScreen);
        ScreenNavigator.currentScreen = rulesScreen;
    }
}
